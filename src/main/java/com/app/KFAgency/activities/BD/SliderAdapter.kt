/*
 * Supplies ViewPager pages that each show an item image downloaded from its URL and composited
 * with an optional watermark image and text lines taken from SharedPref. instantiateItem inflates
 * the page, then a worker thread downloads the watermark and the item image. Back on the UI
 * thread, the image is either composed at once by getBitmap or first scaled to 1024x1024 by
 * LoadImageTask. getBitmap draws onto a taller canvas, places the watermark by the item's
 * overlay_alignment and calls drawTextView for the name, contact number and CEA number. The
 * composed bitmap is stored on the item's bitmap field, where getNewBitmap reads it back.
 */
package com.app.KFAgency.activities.BD

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.AsyncTask
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.PagerAdapter
import com.app.KFAgency.R
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.util.SharedPref
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * activity supplies the inflater, UI thread, resources and SharedPref context. image_arraylist
 * backs the pages and receives the composed bitmaps. watermarkImg is a URL, and an empty value
 * skips the watermark download.
 */
class SliderAdapter(var activity: Activity,
                    image_arraylist: ArrayList<BusinessDevelopment>,
                    watermarkImg: String
                    ) : PagerAdapter() {

    interface SliderAdapterListener {
        fun onItemClick(businessDevelopment: BusinessDevelopment, position: Int)
    }

    /**
     * As a lateinit property, reading it before setAdapterListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sliderAdapterListener: SliderAdapterListener
    var image_arraylist = image_arraylist
    var watermarkImg = watermarkImg
    /**
     * Holds the output of the most recent getBitmap call and is shared by all pages, so each
     * composition overwrites it.
     */
    private lateinit var newBitmap: Bitmap
    var flag : Int = 0
    fun setAdapterListener(sliderAdapterListener: SliderAdapterListener) {
        this.sliderAdapterListener = sliderAdapterListener
    }
    private var layoutInflater: LayoutInflater? = null

    override fun getCount(): Int {
        return image_arraylist.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Pages are keyed by their root View, which is exactly what instantiateItem returns.
        return view === obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        layoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View =
            layoutInflater!!.inflate(R.layout.layout_img_slider, container, false)!!

        val imageView = view.findViewById(R.id.im_slider) as ImageView

        // Both downloads run off the main thread, the watermark first and then the item image. A
        // failure in either leaves only that bitmap null.
        Thread {
            var myBitmap : Bitmap ? = null
            try {
                if(watermarkImg.isNotEmpty()){
                    myBitmap = getBitmapFromURL(watermarkImg)
                }
            }catch (e : IOException){
                println(e)
            }
            var downloaded : Bitmap? = null
            try {
                // The image is skipped when it is null or its string form is empty, so no request
                // is made for a blank URL.
                if(image_arraylist!!.get(position).image !=null){
                    println("imagess "+image_arraylist!!.get(position).image)
                    if(image_arraylist!!.get(position).image.toString() != ""){
                        downloaded = getBitmapFromURL(image_arraylist!!.get(position).image.toString())
                    }

                }
            }catch (e : IOException){
                println(e)
            }
            // Copied into vals so the UI-thread lambda captures fixed values.
            val waterBitmap : Bitmap? = myBitmap
            val bitmap : Bitmap? = downloaded
            // The ImageView may only be touched on the UI thread. If the item image failed to
            // download, nothing is set and the page keeps its inflated state.
            activity.runOnUiThread {
                if(bitmap != null){
                    // Images that are not 1024 px on either side are rescaled in the background first
                    if(bitmap.width == 1024 || bitmap.height == 1024){
                        // Composes synchronously on the UI thread. For example, a 1024x768 image
                        // takes this branch, while an 800x600 image goes to LoadImageTask.
                        imageView.setImageBitmap(getBitmap(bitmap,waterBitmap,position))

                    }
                    else{
                        LoadImageTask(bitmap,imageView,waterBitmap,position).execute()

                    }
                }
            }
        }.start()

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Opens an HTTP connection, decodes the body with BitmapFactory, closes the stream through use
     * and disconnects in finally. It returns null on IOException or when the data can't be
     * decoded. Android rejects network calls on the main thread, so callers run it on a worker
     * thread.
     */
    fun getBitmapFromURL(src: String): Bitmap? {
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val myBitmap = connection.getInputStream().use { input -> BitmapFactory.decodeStream(input) }

                myBitmap
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * An inner class, so onPostExecute can call the adapter's getBitmap. doInBackground runs off
     * the UI thread and onPostExecute runs on it.
     */
    private inner class LoadImageTask (bitmapBd : Bitmap,mImageView : ImageView,bitmapWater : Bitmap?,position : Int): AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView : ImageView? = mImageView
        var bitmapBd : Bitmap ? = bitmapBd
        var bitmapWater : Bitmap?= bitmapWater
        var position : Int?= position
        override fun doInBackground(vararg file: String?): Bitmap? {

            if (bitmapBd == null) {
                return null
            }

            // Stretches to exactly 1024x1024 whatever the source aspect ratio, with filtering, so
            // 800x600 becomes square.
            return Bitmap.createScaledBitmap(bitmapBd!!, 1024, 1024, true);
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView!=null) {

                mImageView!!.setImageBitmap(result)
                // Replaces the plain scaled image just set with the composed one. position always
                // holds the constructor's non-null value.
                mImageView!!.setImageBitmap(position?.let { getBitmap(result, bitmapWater, it) })

            }
        }
    }

    /**
     * The canvas is 1.8 times the image height and the image is drawn 400 px down. For height
     * 1024, the canvas is 1024 + 819.2 = 1843 px high, leaving 400 px above the image and 419 px
     * below it. Any exception is caught and discarded, and the method still stores and returns
     * whatever newBitmap holds.
     */
    private fun getBitmap(originalBitmap : Bitmap, waterbitmap : Bitmap?,position: Int):Bitmap{


        try {
            var height :Int = originalBitmap.height
            var value = height.times(0.8)
            newBitmap = Bitmap.createBitmap(
                originalBitmap.width,
                (originalBitmap.height + value).roundToInt(),
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(newBitmap)


            canvas.drawBitmap(originalBitmap, 0f,400f, null)

            val resources = activity.resources
            if (waterbitmap != null) {
                println("canvas image "+(canvas.height - waterbitmap.height).toFloat())
                val maxWidthPixels = 510f
                val maxHeightPixels = 510f
                // Picks the factor that fits the watermark inside 510x510 while keeping its aspect
                // ratio. For a 1000x500 watermark, the scale is min(0.51, 1.02) = 0.51, so it
                // becomes (30 + 510) x 255.
                val scale = min(
                    maxWidthPixels / waterbitmap.width,
                    maxHeightPixels / waterbitmap.height
                ) // calculate the amount to scale the watermark image

                val watermark = Bitmap.createScaledBitmap(
                    waterbitmap!!,
                    30+ Math.round(waterbitmap.width * scale),
                    Math.round(waterbitmap.height * scale),
                    true
                )


                // A scale of -1 about the bitmap's centre mirrors it horizontally.
                val m = Matrix()
                m.postScale(
                    -1f, 1f, watermark.width /
                            2f, watermark.height / 2f
                )

                val flippedBitmap = Bitmap.createBitmap(
                    watermark!!,
                    0, 0, watermark.width, watermark.height, m, true
                )

                // For "left", the mirrored copy is drawn at x = width/2 - 215. For any other
                // value, the unmirrored watermark is drawn flush with the right edge. Both use y =
                // canvas height - watermark height - 418, so a 255 px watermark on an 1843 px
                // canvas sits at y = 1170. The text is then placed relative to whichever bitmap
                // was drawn.
                if(image_arraylist!!.get(position).overlay_alignment == "left"){
                    canvas.drawBitmap(flippedBitmap,(flippedBitmap.width/2f - 215f),canvas.height - flippedBitmap.height-418f, null)
                    drawTextView(canvas,flippedBitmap,position)

                }
                else{
                    canvas.drawBitmap(watermark, (canvas.width-watermark.width).toFloat() ,canvas.height - watermark.height-418f, null)
                    drawTextView(canvas,watermark,position)

                }



            }

        }
        catch (e : Exception){

        }
        // Saving the result on the item is what makes it available through getNewBitmap.
        val bd: BusinessDevelopment = image_arraylist!!.get(position)
        bd.bitmap = newBitmap
        return newBitmap
    }

    private fun drawTextView(canvas: Canvas,watermark:Bitmap,position: Int){
        val textView1 = TextView(activity)
        // The views are never attached to a window, so this manual 500x500 layout sets the size
        // their drawing cache renders at.
        textView1.layout(0, 0, 500, 500)
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 55f)
        // A font_color of "dark" gives dark grey text, and any other value gives white.
        if(image_arraylist!!.get(position).font_color == "dark"){
            textView1.setTextColor(Color.parseColor("#333333"))
        }
        else{
            textView1.setTextColor(Color.parseColor("#FFFFFF"))
        }
        textView1.text = SharedPref.getInstance(activity).name
        textView1.typeface = ResourcesCompat.getFont(activity!!, R.font.montserrat_semibold)
        textView1.isDrawingCacheEnabled = true
        if(image_arraylist!!.get(position).overlay_alignment == "right"){
            // View.TEXT_DIRECTION_RTL pushes the text to the right edge of the 500 px box for
            // right-aligned overlays.
            textView1.textDirection = View.TEXT_DIRECTION_RTL
            canvas.drawBitmap(
                textView1.getDrawingCache(),
                (canvas.width - watermark.width)-510f,
                (canvas.height - watermark.height) - 90f,
                null
            )
        }
        else{
            canvas.drawBitmap(
                textView1.getDrawingCache(),
                (canvas.width - watermark.width)-197f,
                (canvas.height - watermark.height) - 90f,
                null
            )
        }

        // The contact line is drawn only for a non-null, non-empty number.
        if(SharedPref.getInstance(activity).contact_no != null && SharedPref.getInstance(activity).contact_no != ""){
            val builder = StringBuilder(SharedPref.getInstance(activity).contact_no!!)

            println("original no "+SharedPref.getInstance(activity).contact_no)
            // The prefix check runs only for numbers longer than three characters. Shorter numbers
            // are shown unchanged.
            if (SharedPref.getInstance(activity).contact_no!!.length > 3) {

                var firstThreeChars = SharedPref.getInstance(activity).contact_no!!.substring(0,3)
                println("first three chars "+firstThreeChars)

                // Drop the "+65" country code prefix from the displayed number
                if (firstThreeChars == "+65") {
                    // Each deletion at index 0 shifts the rest left, so three calls remove the
                    // first three characters. For example, "+6591234567" becomes "91234567".
                    builder.deleteCharAt(0)
                    builder.deleteCharAt(0)
                    builder.deleteCharAt(0)

                    println("after deletion "+builder)

                }
                else{
                    println("after deletion "+SharedPref.getInstance(activity).contact_no)

                }


            }
            val textView2 = TextView(activity)
            textView2.layout(0, 0, 500, 500)
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 54f)
            if(image_arraylist!!.get(position).font_color == "dark"){
                textView2.setTextColor(Color.parseColor("#333333"))
            }
            else{
                textView2.setTextColor(Color.parseColor("#FFFFFF"))
            }
            textView2.text = builder.toString()
            textView2.typeface = ResourcesCompat.getFont(activity!!, R.font.montserrat_bold)
            textView2.isDrawingCacheEnabled = true
            if(image_arraylist!!.get(position).overlay_alignment == "right"){
                // Gravity.RIGHT aligns the number to the right side of the 500 px box for
                // right-aligned overlays.
                textView2.gravity=Gravity.RIGHT

                canvas.drawBitmap(
                    textView2.getDrawingCache(),
                    (canvas.width - watermark.width)-510f,
                    (canvas.height - watermark.height) - 20f,
                    null
                )
            }
            else{
                canvas.drawBitmap(
                    textView2.getDrawingCache(),
                    (canvas.width - watermark.width)-197f,
                    (canvas.height - watermark.height) - 20f,
                    null
                )
            }

        }
        // The CEA line is drawn only when a value exists, in the smallest font (23 px) and with a
        // fixed "CEA Reg. No." prefix.
        if(SharedPref.getInstance(activity).cea_no != null && SharedPref.getInstance(activity).cea_no != ""){

            val textView3 = TextView(activity)
            textView3.layout(0, 0, 500, 500)
            textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 23f)
            if(image_arraylist!!.get(position).font_color == "dark"){
                textView3.setTextColor(Color.parseColor("#333333"))
            }
            else{
                textView3.setTextColor(Color.parseColor("#FFFFFF"))
            }
            textView3.text = "CEA Reg. No. "+SharedPref.getInstance(activity).cea_no.toString()
            textView3.typeface = ResourcesCompat.getFont(activity!!, R.font.montserrat_regular)
            textView3.isDrawingCacheEnabled = true
            if(image_arraylist!!.get(position).overlay_alignment == "right"){
                textView3.setTextDirection(View.TEXT_DIRECTION_RTL)

                canvas.drawBitmap(
                    textView3.getDrawingCache(),
                    (canvas.width - watermark.width)-510f,
                    (canvas.height - watermark.height) + 45f,
                    null
                )
            }
            else{
                canvas.drawBitmap(
                    textView3.getDrawingCache(),
                    (canvas.width - watermark.width)-197f,
                    (canvas.height - watermark.height) + 45f,
                    null
                )
            }

        }

    }

    /**
     * Returns the bitmap getBitmap stored for this position, which is set only after that page's
     * image has been composed.
     */
    fun getNewBitmap(position: Int): Bitmap? {
        val bd: BusinessDevelopment = image_arraylist!!.get(position)
        return bd.bitmap
    }

}
