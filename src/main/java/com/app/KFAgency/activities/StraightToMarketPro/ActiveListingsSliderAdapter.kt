/*
 * Shows one pager page per media entry: Glide loads the picture into the page's ImageView, and a
 * worker thread downloads the same URL again only to learn its orientation. The layout of that
 * page is then adjusted on the main thread. getBitmapFromURL is the shared blocking download used
 * both by that worker thread and by getNewBitmap, and it yields null when the download or decode
 * fails. The view returned from instantiateItem serves as the page key for isViewFromObject and
 * destroyItem.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.app.KFAgency.R
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.bumptech.glide.Glide

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList

/**
 * The pager position indexes image_arraylist directly, so page N always shows entry N's mediaURL.
 */
class ActiveListingsSliderAdapter(var activity: Activity,var image_arraylist: ArrayList<MediaURLMediaIDBean>?,
                                var  watermarkImg: String,
                                 var watermarkArrayListBackground: ArrayList<String>,
                                 var watermarkAdapterPosition: Int,
                                 var mergedTemplateImages: ArrayList<Bitmap?>,
                                 var watermarkPortraitArrayListBackground: ArrayList<String>) : PagerAdapter()  {
    private var layoutInflater: LayoutInflater? = null
    /**
     * Holds the result of whichever page download finished last; it is assigned on the main thread
     * just before being read, so each callback sees its own bitmap.
     */
    private var newBitmap: Bitmap? = null
    var bitmap_background: Bitmap? = null
    var newBitmap1: Bitmap? = null
    var bitmap_watermark: Bitmap? = null
    var flag : Int = 0
    interface SliderAdapterListener {
        fun onItemClick(businessDevelopment: BusinessDevelopment?, position: Int)
    }

    /**
     * Reading this before setAdapterListener has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sliderAdapterListener: SliderAdapterListener
    override fun getCount(): Int {
        // The page count equals the list size, for example three URLs give three pages; a null
        // list throws here, so the list must be set before the pager asks.
        return image_arraylist!!.size
    }



    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        val view: View = layoutInflater!!.inflate(R.layout.demo_stm_slider, container, false)
        val imageView: ImageView = view.findViewById<View>(R.id.im_slider) as ImageView
        try {
            if (image_arraylist != null && !image_arraylist!!.isEmpty()) {
                // Glide draws the image, while the separate download below is used only to read
                // its width and height for choosing the layout. The download runs on its own
                // thread and the layout is changed back on the main thread.
                Glide.with(activity).load(Uri.parse(image_arraylist!![position].mediaURL))
                    .into(imageView)
                Thread {
                    // The download runs off the main thread because Android rejects network calls
                    // on it.
                    val bitmap = getBitmapFromURL(image_arraylist!![position].mediaURL)
                    activity.runOnUiThread {
                        newBitmap = bitmap
                        if (newBitmap != null) {
                            // Landscape images get a fixed height across the full width; others keep their own size
                            if (newBitmap!!.width > newBitmap!!.height) {
                                // The cast requires im_slider's parent in demo_stm_slider to be a
                                // RelativeLayout.
                                val lp = imageView.layoutParams as RelativeLayout.LayoutParams
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                                imageView.layoutParams = lp
                                // Example: a 1200x800 bitmap is wider than tall, so it gets a
                                // height of 600 pixels (not dp) and full width; an 800x1200 or
                                // square bitmap takes the wrap_content branch instead.
                                imageView.layoutParams.height = 600
                                imageView.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                                imageView.requestLayout()
                            } else {
                                val lp = imageView.layoutParams as RelativeLayout.LayoutParams
                                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                                imageView.layoutParams = lp
                                imageView.layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                                imageView.layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                                imageView.requestLayout()
                            }
                        }
                    }
                }.start()
            }
        }catch (e: IOException) {
            println(e)
        }


        // The inflated view is itself the key object, which isViewFromObject matches by identity
        // and destroyItem removes.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setAdapterListener(sliderAdapterListener: SliderAdapterListener) {
        this.sliderAdapterListener = sliderAdapterListener
    }


    /**
     * Blocks until the download completes, so it must be called off the main thread; the bitmap is
     * fetched again on every call.
     */
    fun getNewBitmap(position: Int): Bitmap?{
        return getBitmapFromURL(image_arraylist!![position].mediaURL)
    }
    fun getBitmapFromURL(src: String?): Bitmap? {
        return try {
            // A malformed address throws MalformedURLException, an IOException, so it also ends in
            // null.
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input: InputStream = connection.inputStream
            // decodeStream returns null for data that is not a decodable image, so callers get
            // null for both network and decode failures.
            BitmapFactory.decodeStream(input)
        } catch (e: IOException) {

            null
        }

    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


}
