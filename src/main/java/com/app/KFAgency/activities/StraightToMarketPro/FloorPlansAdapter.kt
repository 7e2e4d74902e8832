/*
 * Shows the picked floor plan images in a RecyclerView grid with one trailing add tile, and builds
 * a composite of each image for the hosting screen. Binding an image tile loads a preview with
 * Glide, choosing crop or fit by whether the decoded bitmap is wider than tall. It also starts
 * chains of AsyncTasks: load the source from its URI or URL, download a template from the
 * landscape or portrait list at watermarkAdapterPosition, download the watermark named by
 * STMProActivity.watermark_img, rescale, then draw everything onto a Canvas with the name stored
 * in SharedPref. Each chain reports to Listener.sendFloorsPlansBitmapToActivity, and index 0 sends
 * only a copy resized to 500 pixels on its longest side. The tasks share the adapter's
 * bitmap_background, bitmap_watermark, newBitmap and newBitmap1 fields, and an image view takes a
 * composite only while its position tag still matches.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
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
import com.nguyenhoanglam.imagepicker.model.Image

import java.io.BufferedInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.net.URL

import kotlin.math.roundToInt

import kotterknife.bindView

/**
 * imageArrayList drives the item count and every tile, while mergedTemplateImages and the
 * watermark lists and index are handed on to the listener and to the composition tasks. A
 * fetchFromDB value of 0 or 1 adds a synchronous orientation pass during binding.
 */
class FloorPlansAdapter(
    var result: ArrayList<PhotosBean>,
    var context: Context,
    var imageArrayList: ArrayList<Image>?,
    var mergedTemplateImages: ArrayList<Bitmap>,
    var watermarkArrayListBackground1: ArrayList<String>,
    var watermarkAdapterPosition: Int,
    var watermarkPortraitArrayListBackground1: ArrayList<String>,
    var fetchFromDB: Int,
) : RecyclerView.Adapter<FloorPlansAdapter.ViewHolder>() {
    private var selected_position = -1
    lateinit var view: View
    /**
     * View types: ONE is the trailing add tile and TWO an image tile. getItemViewType chooses
     * between them by position.
     */
    private val VIEW_TYPE_ONE = 1
    private val VIEW_TYPE_TWO = 2
    /**
     * Set by the owner. A value of 1 makes image tiles download Image.path as a web address; any
     * other value reads Image.uri through the content resolver.
     */
    var imageFromURL = 0
    /**
     * Last source image loaded by any tile's task. Each onPostExecute overwrites it, so it is
     * shared across all positions rather than kept per tile.
     */
    var bitmap_background: Bitmap? = null
    /**
     * Last watermark downloaded by a watermark task. It is overwritten on every completion and
     * then passed into the scaling tasks.
     */
    var bitmap_watermark: Bitmap? = null
    /**
     * Canvas bitmap most recently created by getBitmap or getBitmapPortrait. Both methods return
     * it, so a failed draw returns whatever an earlier call left here.
     */
    private lateinit var newBitmap: Bitmap
    /**
     * Background used by the direct branch of the watermark tasks, where the source is drawn
     * without first being rescaled. Their trailing getBitmap calls read it as well.
     */
    var newBitmap1: Bitmap? = null
    /**
     * Receives clicks and finished composites. Because it is lateinit, it must be set through
     * setAdapterListener before a tile is clicked or a started task completes, or the access
     * throws.
     */
    lateinit var listener: Listener

    fun setAdapterListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Inflates the add layout for the trailing tile and the photo layout for images. The inflated
     * view is also kept in the view field before being wrapped in a holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == VIEW_TYPE_ONE) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_add_photo, parent, false)
        } else if (viewType == VIEW_TYPE_TWO) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_photo, parent, false)
        }
        return ViewHolder(view)
    }

    /**
     * The add tile only wires a click. An image tile shows a preview, wires the minus, edit and
     * photo clicks, and starts one or more composition chains that report to the listener.
     */
    override fun onBindViewHolder(holderSearch: ViewHolder, position: Int) {

        Log.i("datau15", imageArrayList.toString())
        Log.i("rl_photos11", imageArrayList.toString())
        Log.i("rl_photos22", watermarkArrayListBackground1.toString())
        Log.i("rl_photos33", watermarkAdapterPosition.toString())
        Log.i("rl_photos44", mergedTemplateImages.toString())
        when (holderSearch.itemViewType) {
            VIEW_TYPE_ONE -> {
                Log.e("TAG", "onBindViewHolder: VIEW_TYPE_ONE imageArrayList " + imageArrayList!!.size)
                Log.i("VIEW_TYPE_ONE", position.toString())
                // The add layout is queried directly with findViewById. The holder's bindView
                // properties resolve lazily, so iv_addPhoto and the other image-tile views are
                // never looked up for this layout.
                holderSearch.itemView.findViewById<RelativeLayout>(R.id.rl_photos).setOnClickListener {
                    Log.i("itemView", "itemView....")
                    // Here position equals imageArrayList.size, the index a new item would take;
                    // with three images it is 3.
                    listener.onFloorPlansItemAddClick(position)
                }
            }
            VIEW_TYPE_TWO -> {
                Log.i("VIEW_TYPE_TWO10", "VIEW_TYPE_TWO10")
                // Tags the image view with its position under the iv_addPhoto key. Each async step
                // compares this tag before setting a bitmap, so a recycled holder now bound to
                // another position ignores late results.
                holderSearch.iv_imageDP.setTag(R.id.iv_addPhoto, position)
                Log.e(
                    "TAG",
                    "onBindViewHolder: VIEW_TYPE_TWO imageArrayList " + imageArrayList!!.get(position).uri.getPath()
                )
                if (imageArrayList != null) {
                    if (imageArrayList!!.size > 0) {
                        // In URL mode the image is downloaded, which may not run on the main
                        // thread, so the tile is loaded on a pool thread there; the view changes
                        // below are posted to the main thread either way.
                        val loadTile = Runnable {
                            // The full-size bitmap is decoded only to compare width and height.
                            // The displayed image is loaded again by Glide from the URI.
                            val bitmap: Bitmap?
                            if (imageFromURL == 1) {
                                // Downloads Image.path as a URL. getBitmapFromUrl1 returns null on
                                // any failure, and then no preview is set.
                                bitmap = getBitmapFromUrl1(imageArrayList!!.get(position).path)
                                Log.i("1111111", bitmap.toString())
                            } else {
                                bitmap = getBitmapFromUri1(context, imageArrayList!!.get(position).uri)
                                Log.i("not1111111", bitmap.toString())
                            }
                            if (bitmap != null) {
                                // Only strictly wider than tall counts as landscape and is cropped
                                // to fill. Square and taller images fall to the portrait branch,
                                // so a 3000x3000 image is fitted, not cropped.
                                if (bitmap.width > bitmap.height) {

                                    Log.e("TAG", "onBindViewHolder: landscape")

                                    Handler(Looper.getMainLooper()).post {
                                        holderSearch.iv_imageDP.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                        // Clearing the previous bitmap keeps a recycled view from
                                        // showing another item's image until Glide finishes.
                                        holderSearch.iv_imageDP.setImageBitmap(null)
                                        Glide.with(context)
                                            .load(imageArrayList!!.get(position).uri)
                                            .into(holderSearch.iv_imageDP)

                                    }
                                } else {
                                    Log.e("TAG", "onBindViewHolder: portrait")

                                    Handler(Looper.getMainLooper()).post {
                                        holderSearch.iv_imageDP.setScaleType(ImageView.ScaleType.FIT_CENTER)
                                        holderSearch.iv_imageDP.setImageBitmap(null)
                                        Glide.with(context)
                                            .load(imageArrayList!!.get(position).uri)
                                            .into(holderSearch.iv_imageDP)

                                        // Fitting a portrait image can leave empty bands inside
                                        // the tile, and this white background fills them.
                                        holderSearch.rl_photoBackground.setBackgroundColor(
                                            context.resources.getColor(
                                                R.color.bg_white
                                            )
                                        )
                                    }
                                }
                            }
                        }
                        if (imageFromURL == 1) AsyncTask.THREAD_POOL_EXECUTOR.execute(loadTile) else loadTile.run()
                    }
                }

                //region on click minus icon
                holderSearch.rl_minus.setOnClickListener {
                    Log.i("rl_minus", "rl_minus....")
                    // Hands the list and the position captured at bind time to the listener. The
                    // adapter does not remove the item itself, so any removal and refresh is left
                    // to the owner.
                    listener.onFloorPlansItemDeleteClick(imageArrayList!!, position)
                }
                //endregion

                //region on click edit icon
                holderSearch.rl_edit.setOnClickListener {
                    Log.i("rl_edit", "rl_edit....")
                    // Edit also passes the whole list with this position; the adapter keeps no
                    // edit state of its own.
                    listener.onFloorPlansItemEditClick(imageArrayList!!, position)
                }
                //endregion

                //region on click photos
                holderSearch.rl_photos.setOnClickListener {
                    Log.i("rl_photos1", imageArrayList.toString())
                    Log.i("rl_photos2", watermarkArrayListBackground1.toString())
                    Log.i("rl_photos3", watermarkAdapterPosition.toString())
                    Log.i("rl_photos4", mergedTemplateImages.toString())
                    // The lambda reads the adapter's watermark lists, index and merged images when
                    // the tile is clicked, not when it was bound. Changes to those properties
                    // after binding therefore reach the listener.
                    listener.onFloorPlansItemClick(
                        imageArrayList!!,
                        position,
                        watermarkArrayListBackground1,
                        watermarkAdapterPosition,
                        mergedTemplateImages
                    )
                }
                //endregion

                if (watermarkArrayListBackground1 != null) {
                    Log.i("water123","yes159")

                    try {
                        // Posting defers the task start until the current bind has returned, and
                        // the block reads imageArrayList and position when it runs. This chain
                        // treats Image.path as a URL whatever the value of imageFromURL.
                        Handler(Looper.getMainLooper()).post {
                            getBitmapFromImageURL(
                                imageArrayList!!.get(position).path,
                                position,
                                holderSearch,
                                mergedTemplateImages,
                                watermarkArrayListBackground1,
                                watermarkAdapterPosition,
                                watermarkPortraitArrayListBackground1
                            ).execute()
                        }
                    } catch (e: Exception) {
                        Log.i("excepton", "here45")
                        Log.e("TAG", "onBindViewHolder: $e")
                    }

                    // When the landscape template list is not empty, a second chain starts for
                    // this tile. It downloads a URL when imageFromURL is 1 and otherwise decodes
                    // Image.uri through the content resolver. Both routes end in the same
                    // composition steps.
                    if (watermarkArrayListBackground1.size > 0) {
                        Log.i("water123","yes1598")
                                Log.e(
                                    "TAG",
                                    "onBindViewHolder: mergedTemplateImages " + mergedTemplateImages.size
                                )

                                if (imageFromURL == 1) {
                                    Log.i("geturl","yes1590")
                                    try {
                                        Handler(Looper.getMainLooper()).post {
                                            getBitmapFromImageURL(
                                                imageArrayList!!.get(position).path,
                                                position,
                                                holderSearch,
                                                mergedTemplateImages,
                                                watermarkArrayListBackground1,
                                                watermarkAdapterPosition,
                                                watermarkPortraitArrayListBackground1
                                            ).execute()
                                        }
                                    }catch (e:Exception){
                                        Log.e("TAG", "onBindViewHolder: $e")
                                    }
                                } else {
                                    Log.i("geturi","yes159")
                                    Log.d("called1a", "called1a: ")
                                    // Started directly rather than posted, since binding already
                                    // runs on the main thread, where AsyncTask.execute must be
                                    // called.
                                    getBitmapFromUri(imageArrayList!!.get(position).uri,position,holderSearch,mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1).execute()
                                }
                    }
                } else {
                    Log.i("water12399","yes159")
                }

                // For fetchFromDB 0 or 1, the image is decoded synchronously from its URI on the
                // binding thread to pick the scale type. Each branch then starts another URI
                // composition chain from inside the posted block. Every chain reports its own
                // result, so the listener can receive several bitmaps for one position.
                if (fetchFromDB == 1 || fetchFromDB == 0) {
                    Log.i("LandScape","1234567")
                    // Returns null for a null, missing or undecodable URI, and in that case this
                    // whole block is skipped.
                    val bitmap = getBitmapFromUri1(context, imageArrayList!!.get(position).uri)
                    Log.i("LandScape", "samir$bitmap")
                    if (bitmap != null) {
                        if (bitmap.width > bitmap.height) {
                            Log.i("LandScape", "$fetchFromDB")
                            Log.e("TAG", "onBindViewHolder: landscape")
                            // The Glide load and the new chain start together once the main thread
                            // runs this block; the chain's results arrive later in onPostExecute.
                            Handler(Looper.getMainLooper()).post {
                                holderSearch.iv_imageDP.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                holderSearch.iv_imageDP.setImageBitmap(null)
                                Glide.with(context)
                                    .load(imageArrayList!!.get(position).uri)
                                    .into(holderSearch.iv_imageDP)


                                Log.i("horse", "mm1010")
                                Log.i("geturi","yes1599")
                                Log.d("called1b", "called1b: ")
                                getBitmapFromUri(
                                    imageArrayList!!.get(position).uri,
                                    position,
                                    holderSearch,
                                    mergedTemplateImages,
                                    watermarkArrayListBackground1,
                                    watermarkAdapterPosition,
                                    watermarkPortraitArrayListBackground1
                                ).execute()

                            }


                        } else {
                            Log.e("TAG", "onBindViewHolder: portrait")

                            Handler(Looper.getMainLooper()).post {
                                holderSearch.iv_imageDP.setScaleType(ImageView.ScaleType.FIT_CENTER)
                                holderSearch.iv_imageDP.setImageBitmap(null)
                                Glide.with(context)
                                    .load(imageArrayList!!.get(position).uri)
                                    .into(holderSearch.iv_imageDP)

                                Log.i("geturi","yes15999")
                                Log.d("called1c", "called1c: ")
                                getBitmapFromUri(
                                    imageArrayList!!.get(position).uri,
                                    position,
                                    holderSearch,
                                    mergedTemplateImages,
                                    watermarkArrayListBackground1,
                                    watermarkAdapterPosition,
                                    watermarkPortraitArrayListBackground1
                                ).execute()
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * One extra slot holds the add tile, so three images give a count of 4. imageArrayList must be
     * non-null here, or the !! throws.
     */
    override fun getItemCount(): Int {
        return imageArrayList!!.size + 1
    }

    /**
     * Only the slot just past the last image is the add tile. With three images, positions 0 to 2
     * are image tiles and 3 is the add tile.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == imageArrayList!!.size) VIEW_TYPE_ONE else VIEW_TYPE_TWO
    }

    /**
     * Views come from kotterknife bindView, which looks each id up on first access and throws if
     * the inflated layout lacks it. Only image tiles may therefore touch these properties.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iv_imageDP: ImageView by bindView(R.id.iv_addPhoto)
        val rl_minus: RelativeLayout by bindView(R.id.rl_minus)
        val rl_edit: RelativeLayout by bindView(R.id.rl_edit)
        val rl_photos: RelativeLayout by bindView(R.id.rl_photos)
        val rl_photoBackground: RelativeLayout by bindView(R.id.rl_photoBackground)
    }

    /**
     * Callbacks to the hosting screen. Clicks arrive from view listeners and composites from
     * AsyncTask.onPostExecute, so every callback runs on the main thread.
     */
    interface Listener {
        fun onFloorPlansItemAddClick(position: Int)
        fun onFloorPlansItemEditClick(imageArrayList: ArrayList<Image>, position: Int)
        fun onFloorPlansItemDeleteClick(imageArrayList: ArrayList<Image>, position: Int)
        fun onFloorPlansItemClick(
            imageArrayList: ArrayList<Image>,
            position: Int,
            watermarkArrayListBackground1: ArrayList<String>,
            watermarkAdapterPosition: Int,
            mergedTemplateImages: ArrayList<Bitmap>
        )

        /**
         * Receives either the 500-pixel resized source when watermarkAdapterPosition is 0 or a
         * finished composite, together with the adapter position it belongs to.
         */
        fun sendFloorsPlansBitmapToActivity(mergedBitmap: Bitmap?, position: Int)
    }

    /**
     * Opens the URI through the content resolver, decodes it at full size and closes the stream
     * through use. A null URI, a missing file or undecodable data all yield null, and any
     * exception is printed.
     */
    fun getBitmapFromUri1(mContext: Context, sendUri: Uri?): Bitmap? {
        var fullImage: Bitmap? = null
        try {
            try {
                var input = mContext.contentResolver.openInputStream(sendUri!!)
                // openInputStream may return null; the safe call then leaves fullImage null
                // instead of decoding.
                fullImage = input?.use { BitmapFactory.decodeStream(it) }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fullImage
    }

    /**
     * Blocking download and decode of a web image, so it must run off the main thread. Android
     * rejects network access on the main thread, and that exception is caught here and returns
     * null. Any other failure, including a null or malformed address, also yields null.
     */
    fun getBitmapFromUrl1(url: String?): Bitmap? {
        var bitmapbn: Bitmap? = null
        var input: InputStream? = null
        var bis: BufferedInputStream? = null

        try {
            val conn = URL(url).openConnection()
            conn.connect();
            input = conn.inputStream
            // Buffers the network reads in 8192-byte chunks for the decoder.
            bis = BufferedInputStream(input, 8192)
            bitmapbn = BitmapFactory.decodeStream(bis)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so a failed close of one does not stop the
            // other; the decoded bitmap is returned either way.
            if (bis != null) {
                try {
                    bis.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return bitmapbn
    }

    /**
     * Source loader for URL mode. It downloads the tile's path off the main thread, then on the
     * main thread either sends a resized copy or starts the template download for the matching
     * orientation. All inputs come from the constructor, and execute() is called without
     * arguments.
     */
    private inner class getBitmapFromImageURL(
        var cameraUri: String?,
        var position: Int,
        var holderSearch: ViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        var watermarkAdapterPosition: Int,
        var watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(cameraUri)

        }

        /**
         * Runs on the main thread after the download. A null bitmap only logs and ends the chain,
         * so no composite is sent for this tile.
         */
        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                // Stored in the adapter-wide field. The orientation test and the next task's
                // constructor read it before control returns to the looper, so another tile's task
                // cannot replace it in between.
                bitmap_background = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                // At index 0 no template or watermark is downloaded. The source is only resized to
                // 500 pixels on its longest side and sent, so 4000x3000 becomes 500x375.
                if (watermarkAdapterPosition == 0) {
                    var img = getResizedBitmap(bitmap_background!!, 500)
                    Log.i("data1200","jjjjjj10")
                    Log.d("onCreate", "onPostExecute: sendFloorsPlansBitmapToActivity called 2")
                    listener.sendFloorsPlansBitmapToActivity(img, position)
                } else {
                    // The source's orientation picks which list the template comes from: landscape
                    // for strictly wider than tall, portrait otherwise.
                    if (bitmap_background!!.width > bitmap_background!!.height) {
                        Log.e("TAG", "onBindViewHolder: landscape")
                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "landscape"
                        ).execute()
                    } else {
                        Log.e("TAG", "onBindViewHolder: portrait")
                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "portrait"
                        ).execute()
                    }
                }
            } else {
                Log.e("TAG", "onPostExecute: getBitmapFromUrl null")
            }
        }
    }

    /**
     * Same flow as getBitmapFromImageURL, except the source is decoded from the tile's URI through
     * the content resolver. A null result ends the chain without a log.
     */
    private inner class getBitmapFromUri(
        var cameraUri: Uri?,
        var position: Int,
        var holderSearch: ViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        var watermarkAdapterPosition: Int,
        var watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUri1(context, cameraUri)

        }

        override fun onPostExecute(result: Bitmap?) {
            Log.e("water15999", "samiryes")

            if (result != null) {
                bitmap_background = result
                Log.e("water1599", "samiryes")
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                Log.i("water159", "samir$watermarkAdapterPosition")
                // Same rule as the URL loader: index 0 sends the 500-pixel copy and skips the
                // template and watermark steps.
                if (watermarkAdapterPosition == 0) {
                    Log.i("wateAdapterPosition0","yes...")
                    var img = getResizedBitmap(bitmap_background!!, 500)
                    Log.i("data1200","jjjjjj104")
                    Log.d(
                        "onCreate",
                        "onPostExecute: sendFloorsPlansBitmapToActivity called 1"
                    )
                    listener.sendFloorsPlansBitmapToActivity(img, position)
                } else {
                    Log.i("wateAdapterPosition0","else...")
                    if (bitmap_background!!.width > bitmap_background!!.height) {
                        Log.e("TAG", "onBindViewHolder: landscape")
                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "landscape"
                        ).execute()
                    } else {
                        Log.e("TAG", "onBindViewHolder: portrait")
                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,
                            watermarkArrayListBackground1,
                            watermarkAdapterPosition,
                            watermarkPortraitArrayListBackground1,
                            "portrait"
                        ).execute()
                    }
                }
            }
        }
    }

    /**
     * Downloads the template at watermarkAdapterPosition from the list named by orientation, then
     * lets the template's own shape choose the merge layout. Its bitmap_background parameter
     * shadows the adapter field and keeps the source this chain started with.
     */
    private inner class getBitmapFromUrl(
        var bitmap_background: Bitmap?,
        var position: Int,
        var holderSearch: ViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        var watermarkAdapterPosition: Int,
        var watermarkPortraitArrayListBackground1: ArrayList<String>,
        var orientation: String
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        /**
         * Holds the downloaded template once onPostExecute runs.
         */
        var bitmap_template: Bitmap? = null
        override fun doInBackground(vararg file: String?): Bitmap? {
            val bitmap: Bitmap?
            if (orientation.equals("landscape")) {
                // watermarkAdapterPosition must be a valid index into both template lists, since
                // get throws otherwise.
                bitmap = getBitmapFromUrl1(watermarkArrayListBackground1.get(watermarkAdapterPosition))
                Log.e("TAG", "doInBackground: watermarkAdapterPosition "+watermarkAdapterPosition)
            } else {
                bitmap = getBitmapFromUrl1(watermarkPortraitArrayListBackground1.get(watermarkAdapterPosition))
                Log.e("TAG", "doInBackground: watermarkAdapterPosition "+watermarkAdapterPosition)
            }
            return bitmap
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_template = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                // The template's shape, not the source's, decides the layout. A 1200x800 template
                // goes to the landscape merge and an 800x1200 one to the portrait merge, whichever
                // list it came from.
                if (bitmap_template!!.width > bitmap_template!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape")
                    canvasMergeImage(
                        position,
                        holderSearch,
                        mergedTemplateImages,
                        bitmap_background,
                        bitmap_template
                    )
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait")
                    canvasMergePortraitImage(
                        position,
                        holderSearch,
                        mergedTemplateImages,
                        bitmap_background,
                        bitmap_template
                    )
                }
            }
        }
    }

    /**
     * Starts the landscape watermark download, which later rescales as needed and composites
     * through getBitmap.
     */
    fun canvasMergeImage(
        position: Int, holderSearch: ViewHolder,
        mergedTemplateImages: ArrayList<Bitmap>, bitmap_background: Bitmap?, bitmapTemplateFromUrl: Bitmap?
    ) {
        getBitmapForWatermark(
            position,
            holderSearch,
            mergedTemplateImages,
            bitmap_background,
            bitmapTemplateFromUrl
        ).execute()
    }

    /**
     * Starts the portrait watermark download, which later rescales as needed and composites
     * through getBitmapPortrait.
     */
    fun canvasMergePortraitImage(
        position: Int, holderSearch: ViewHolder,
        mergedTemplateImages: ArrayList<Bitmap>, bitmap_background: Bitmap?, bitmapTemplateFromUrl: Bitmap?
    ) {
        getBitmapPortraitForWatermark(
            position,
            holderSearch,
            mergedTemplateImages,
            bitmap_background,
            bitmapTemplateFromUrl
        ).execute()
    }

    /**
     * Landscape path. It downloads the watermark named by STMProActivity.watermark_img, then
     * either rescales source and template first or composites at once, depending on the sizes
     * tested below.
     */
    private inner class getBitmapForWatermark(
        var position: Int,
        var holderSearch: ViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var bitmap_background: Bitmap?, var bitmapTemplateFromUrl: Bitmap?
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(STMProActivity.watermark_img)

        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                // Kept in the adapter field and then passed by value into the next task.
                bitmap_watermark = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                // Both dimensions must differ for a rescale. A 1600x900 or 1200x950 source skips
                // it and takes the direct branch, while an 800x600 source is stretched through
                // LoadImageTask to 1800x1200 first.
                if (bitmap_background!!.width != 1600 && bitmap_background!!.height != 950) {
                    LoadImageTask(
                        bitmap_background!!,
                        bitmapTemplateFromUrl,
                        holderSearch.iv_imageDP,
                        bitmap_watermark,
                        position,
                        listener
                    ).execute()
                } else {
                    // The direct branch draws the source at its current size, and newBitmap1
                    // records it for getBitmap.
                    newBitmap1 = bitmap_background
                    // The template is rescaled to 1550x1150 by LoadImageTask1 only when its width
                    // differs from 1600 and its height differs from 1050. Otherwise it is drawn as
                    // downloaded.
                    if (bitmapTemplateFromUrl!!.width != 1600) {
                        if (bitmapTemplateFromUrl!!.height != 1050) {
                            LoadImageTask1(
                                bitmap_background!!,
                                bitmapTemplateFromUrl,
                                holderSearch.iv_imageDP,
                                bitmap_watermark,
                                position,
                                listener
                            ).execute()
                        } else {
                            // The position tag check stops a recycled view from showing another
                            // item's composite. Unlike LoadImageTask1, this direct branch does not
                            // notify the listener.
                            if (holderSearch.iv_imageDP.getTag(R.id.iv_addPhoto) == position) holderSearch.iv_imageDP.setImageBitmap(
                                getBitmap(
                                    newBitmap1,
                                    bitmap_watermark,
                                    bitmapTemplateFromUrl,
                                    position
                                )
                            )
                        }
                    } else {
                        if (holderSearch.iv_imageDP.getTag(R.id.iv_addPhoto) == position) holderSearch.iv_imageDP.setImageBitmap(
                            getBitmap(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position)
                        )
                    }
                }

                // The return value is not used. The call still rebuilds a composite from
                // newBitmap1 and replaces the shared newBitmap field.
                getBitmap(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position)

            }
        }
    }

    /**
     * Stretches the source to exactly 1800x1200 off the main thread, ignoring its aspect ratio,
     * then hands the result to LoadImageTask1 for the template step.
     */
    private inner class LoadImageTask(
        bitmap_background: Bitmap, var bitmap_template: Bitmap?, mImageView: ImageView,
        var bitmap_watermark: Bitmap?, position: Int, listener: Listener
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var position: Int? = position
        var listener: Listener? = listener

        override fun doInBackground(vararg file: String?): Bitmap? {
            if (bitmap_background == null) {
                return null
            }
           // For example, an 800x600 source at 4:3 becomes 1800x1200 at 3:2, so it is widened
           // relative to its height.
           return Bitmap.createScaledBitmap(
                bitmap_background!!,
                1800,
                1200,true
            )

        }

        /**
         * The chain continues only with a scaled bitmap and a view. The template must be non-null
         * here, or the !! throws.
         */
        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null) {
                LoadImageTask1(
                    result,
                    bitmap_template!!,
                    mImageView!!,
                    bitmap_watermark,
                    position!!,
                    listener!!
                ).execute()

            }
        }
    }

    /**
     * Stretches the template to exactly 1550x1150, then composites it with the source and
     * watermark. It shows the result if the view still belongs to this position and sends a
     * composite to the listener whether or not the view matches.
     */
    private inner class LoadImageTask1(
        var bitmap_background: Bitmap?, var bitmap_template: Bitmap?, mImageView: ImageView,
        var bitmap_watermark: Bitmap?, position: Int, listener: Listener
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView
        var position: Int? = position
        var listener: Listener? = listener

        override fun doInBackground(vararg file: String?): Bitmap? {
            if (bitmap_template == null) {
                return null
            }
            return Bitmap.createScaledBitmap(
                bitmap_template!!,
                1550,
                1150,true
            )

        }

        override fun onPostExecute(result: Bitmap?) {
            val mImageView = this.mImageView
            if (result != null && mImageView != null) {
                bitmap_template = result
                // The tag and position are compared with equals on boxed integers, so a tag set
                // for the same position matches even when the objects differ.
                if (mImageView.getTag(R.id.iv_addPhoto) == position) mImageView.setImageBitmap(
                    position?.let {
                        getBitmap(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    })
                Log.i("data1200","jjjjjj102")
                Log.d("onCreate", "onPostExecute: sendFloorsPlansBitmapToActivity called 3")
                // getBitmap runs a second time for the listener. Each call draws a new Canvas
                // bitmap, so the view and the listener receive separate bitmaps with the same
                // content.
                listener!!.sendFloorsPlansBitmapToActivity(position?.let {
                    getBitmap(bitmap_background, bitmap_watermark, result, it)
                }, position!!)
            }
        }
    }

    /**
     * Landscape composite on a canvas as wide as the template and twice its height. Source and
     * template are drawn 580 pixels down at the left edge, then a watermark scaled to about 710
     * pixels on its longer side is placed near the bottom right, with the name to its left. Any
     * exception skips the rest of the drawing.
     */
    private fun getBitmap(
        bitmap_background: Bitmap?,
        bitmap_watermark: Bitmap?,
        bitmap_template: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ")

        Log.e("TAG", "getBitmap: ")
        try {
            // Holds the template height, which is added once more to give the doubled canvas
            // height: a 1550x1150 template yields a 1550x2300 canvas.
            val ratio_widht = (bitmap_template!!.height * 1.0)
            val ratio_template = minOf(
                710F / bitmap_template.width,
                710F / bitmap_template.height
            )
            val scaled_width_template = Math.round(bitmap_template.width * ratio_template)
            val scaled_height_template = Math.round(bitmap_template.height * ratio_template)
            val result = Bitmap.createBitmap(
                bitmap_template.width,
                (bitmap_template.height + ratio_widht).roundToInt(),
                Bitmap.Config.ARGB_8888
            )
            // Assigned before drawing, so if a later step throws, the returned bitmap already
            // holds whatever was drawn so far.
            newBitmap = result
            val c = Canvas(newBitmap)
            // Drawn at its own size. After LoadImageTask, the 1800x1200 source spans y 580 to
            // 1780, and its part beyond the 1550-pixel canvas width is clipped.
            c.drawBitmap(
                bitmap_background!!,
                0f,
                580f,
                null
            )

            // The template is drawn over the source at the same origin, so its opaque areas cover
            // the source.
            c.drawBitmap(bitmap_template, 0f, 580f, null)

            if (bitmap_watermark != null) {
                println("canvas image " + (c.height - bitmap_watermark.height).toFloat())

                // Scale factor that fits the watermark inside 710x710; for a 400x200 watermark it
                // is min(1.775, 3.55) = 1.775.
                val ratio_watermark = minOf(
                    710F / bitmap_watermark.width,
                    710F / bitmap_watermark.height
                )

                // After scaling, 15 is added to the width and 35 removed from the height, so the
                // 400x200 example becomes 725x320. A watermark whose scaled height is 35 or less,
                // such as 710x20, gives a non-positive height. createScaledBitmap then throws, and
                // the catch leaves the composite without watermark or name.
                val src = Bitmap.createScaledBitmap(
                    bitmap_watermark,
                    Math.round(bitmap_watermark.width * ratio_watermark) + 15,
                    Math.round(bitmap_watermark.height * ratio_watermark) - 35, true
                )
                val matrix = Matrix()
                matrix.postScale(-1f, 1f, src.width / 2f, src.height / 2f)
                // Anchored to the right edge and 500 pixels above the bottom. On a 1550x2300
                // canvas, the 725x320 example lands at x 825, y 1480.
                c.drawBitmap(src, (c.width - src.width).toFloat(), c.height-src.height.toFloat()-500f, null)


                // The name is drawn only when a watermark exists.
                drawTextView(c, src, position)
            }
        } catch (e: Exception) {
        }
        // A null template throws before newBitmap is replaced, so the previous composite is
        // returned. A null source throws after, so an empty canvas of the template's size is
        // returned.
        return newBitmap


    }

    /**
     * Renders the name stored in SharedPref by laying out an off-screen TextView at a fixed
     * 1000x1000 size and drawing its drawing cache onto the canvas. With the 725x320 watermark on
     * a 1550x2300 canvas, the box's top-left is x -275, y 1920, so its right edge falls 100 pixels
     * left of the watermark.
     */
    private fun drawTextView(c: Canvas, src: Bitmap, position: Int) {
        val view = TextView(context)
        // layout is called without a measure pass and fixes the view's bounds directly; the
        // drawing cache is built at this size.
        view.layout(0, 0, 1000, 1000)
        // Raw pixel size taken from the _22sdp dimension resource for the current configuration.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._22sdp))
        view.maxLines = 1
        view.setTextColor(Color.parseColor("#333333"))
        view.text = SharedPref.getInstance(context).name
        view.typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        // With the drawing cache enabled, drawingCache returns a bitmap of the view as laid out.
        view.isDrawingCacheEnabled = true
        view.textDirection = View.TEXT_DIRECTION_RTL
        Log.e("TAG", "drawTextView: left "+(c.width-src.width).toFloat()+" top "+(c.height-src.height).toFloat())
        c.drawBitmap(view.drawingCache, (c.width - src.width).toFloat()-1100f, (c.height-src.height).toFloat()-60f, null)
    }

    /**
     * Portrait counterpart of LoadImageTask. It stretches the source to exactly 2250x2950 off the
     * main thread and passes the result, with the holder, to LoadImageTask3.
     */
    private inner class LoadImageTask2(
        bitmap_background: Bitmap, var bitmap_template: Bitmap?, mImageView: ImageView,
        var bitmap_watermark: Bitmap?, position: Int, holderSearch: ViewHolder,
        listener: Listener
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var position: Int? = position
        var holderSearch: ViewHolder? = holderSearch
        var listener: Listener? = listener

        override fun doInBackground(vararg file: String?): Bitmap? {
            Log.e(
                "TAG",
                "doInBackground: bitmap_background width " + bitmap_background!!.width + " height " + bitmap_background!!.height
            )
            if (bitmap_background == null) {
                return null
            }
            return Bitmap.createScaledBitmap(
                bitmap_background!!,
                2250,
                2950, true
            )
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null) {
                LoadImageTask3(
                    result,
                    bitmap_template!!,
                    mImageView!!,
                    bitmap_watermark,
                    position!!,
                    holderSearch!!,
                    listener!!
                ).execute()

            }
        }
    }

    /**
     * Stretches the template to 2200x2900, the same size as the portrait canvas, then composites.
     * It shows the result if the tag still matches, sends a composite to the listener and turns
     * the tile background white.
     */
    private inner class LoadImageTask3(
        var bitmap_background: Bitmap?, var bitmap_template: Bitmap?, mImageView: ImageView,
        var bitmap_watermark: Bitmap?, position: Int, holderSearch: ViewHolder,
        listener: Listener
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView? = mImageView
        var position: Int? = position
        var holderSearch: ViewHolder? = holderSearch
        var listener: Listener? = listener

        override fun doInBackground(vararg file: String?): Bitmap? {
            Log.e(
                "TAG",
                "doInBackground: bitmap_template width " + bitmap_template!!.width + " height " + bitmap_template!!.height
            )
            if (bitmap_template == null) {
                return null
            }
            return Bitmap.createScaledBitmap(
                bitmap_template!!,
                2200,
                2900,
                true
            )
        }

        override fun onPostExecute(result: Bitmap?) {
            val mImageView = this.mImageView
            if (result != null && mImageView != null) {
                bitmap_template = result
                if (mImageView.getTag(R.id.iv_addPhoto) == position) mImageView.setImageBitmap(
                    position?.let {
                        getBitmapPortrait(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }
                )
                Log.i("data1200","jjjjjj103")
                Log.d("onCreate", "onPostExecute: sendFloorsPlansBitmapToActivity called 4")
                // As in LoadImageTask1, getBitmapPortrait runs again, so the listener gets a
                // separate bitmap from the one shown.
                listener!!.sendFloorsPlansBitmapToActivity(
                    position?.let { getBitmapPortrait(bitmap_background, bitmap_watermark, result, it) },
                    position!!
                )
                holderSearch!!.rl_photoBackground.setBackgroundColor(
                    context.resources.getColor(
                        R.color.bg_white
                    )
                )
                // right is a layout position, so these values last only until the next layout pass
                // recomputes the bounds.
                holderSearch!!.rl_minus.right = 10
                holderSearch!!.rl_edit.right = 10
            }
        }
    }

    /**
     * Portrait counterpart of getBitmapForWatermark with the same size thresholds. It routes
     * through LoadImageTask2 and LoadImageTask3 and composes with getBitmapPortrait.
     */
    private inner class getBitmapPortraitForWatermark(
        var position: Int,
        var holderSearch: ViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var bitmap_background: Bitmap?, var bitmapTemplateFromUrl: Bitmap?
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(STMProActivity.watermark_img)

        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null) {
                bitmap_watermark = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                // Same test as the landscape path: rescaling happens only when the width is not
                // 1600 and the height is not 950.
                if (bitmap_background!!.width != 1600 && bitmap_background!!.height != 950) {
                    LoadImageTask2(
                        bitmap_background!!,
                        bitmapTemplateFromUrl,
                        holderSearch.iv_imageDP,
                        bitmap_watermark,
                        position,
                        holderSearch,
                        listener
                    ).execute()
                } else {
                    newBitmap1 = bitmap_background
                    if (bitmapTemplateFromUrl!!.width != 1600) {
                        if (bitmapTemplateFromUrl!!.height != 1050) {
                            LoadImageTask3(
                                bitmap_background!!,
                                bitmapTemplateFromUrl,
                                holderSearch.iv_imageDP,
                                bitmap_watermark,
                                position,
                                holderSearch,
                                listener
                            ).execute()
                        } else {
                            if (holderSearch.iv_imageDP.getTag(R.id.iv_addPhoto) == position) holderSearch.iv_imageDP.setImageBitmap(
                                getBitmapPortrait(
                                    newBitmap1,
                                    bitmap_watermark,
                                    bitmapTemplateFromUrl,
                                    position
                                )
                            )
                        }
                    } else {
                        if (holderSearch.iv_imageDP.getTag(R.id.iv_addPhoto) == position) holderSearch.iv_imageDP.setImageBitmap(
                            getBitmapPortrait(
                                newBitmap1,
                                bitmap_watermark,
                                bitmapTemplateFromUrl,
                                position
                            )
                        )
                    }
                }
                // The return value is not used. The call still rebuilds a portrait composite from
                // newBitmap1 and replaces newBitmap.
                getBitmapPortrait(
                    newBitmap1,
                    bitmap_watermark,
                    bitmapTemplateFromUrl,
                    position
                )

            }
        }
    }

    /**
     * Portrait composite on a fixed 2200x2900 canvas. Source and template are drawn 10 pixels down
     * at the left edge, then a watermark fitted to about 1250 pixels is placed at the bottom
     * right, with the name relative to it. Exceptions are swallowed and newBitmap is returned as
     * in getBitmap.
     */
    private fun getBitmapPortrait(
        bitmap_background: Bitmap?,
        bitmap_watermark: Bitmap?,
        bitmap_template: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ")

        Log.e("TAG", "getBitmap: ")
        try {
            val ratio_widht = (bitmap_template!!.height).toDouble()
            val ratio_template = minOf(
                710F / bitmap_template.width,
                710F / bitmap_template.height
            )
            val scaled_width_template = Math.round(bitmap_template.width * ratio_template)
            val scaled_height_template = Math.round(bitmap_template.height * ratio_template)
            // Fixed size that matches LoadImageTask3's template, so after that task the template
            // spans the canvas width exactly. The 2250-wide source from LoadImageTask2 overhangs
            // by 50 pixels and is clipped.
            val result = Bitmap.createBitmap(
                2200,2900,
                Bitmap.Config.ARGB_8888
            )
            newBitmap = result
            val c = Canvas(newBitmap)
            c.drawBitmap(
                bitmap_background!!,
                0f,
                10f,
                null
            )

            c.drawBitmap(bitmap_template, 0f, 10f, null)

            if (bitmap_watermark != null) {
                println("canvas image " + (c.height - bitmap_watermark.height).toFloat())

                // Fits the watermark inside 1250x1250. A 400x200 watermark gets min(3.125, 6.25) =
                // 3.125 and, after the +15 and -35 adjustments, becomes 1265x590.
                val ratio_watermark = minOf(
                    1250F / bitmap_watermark.width,
                    1250F / bitmap_watermark.height
                )

                val src = Bitmap.createScaledBitmap(
                    bitmap_watermark,
                    Math.round(bitmap_watermark.width * ratio_watermark) + 15,
                    Math.round(bitmap_watermark.height * ratio_watermark) - 35, true
                )
                val matrix = Matrix()
                matrix.postScale(-1f, 1f, src.width / 2f, src.height / 2f)
                // Right-aligned 10 pixels above the bottom, so the 1265x590 example lands at x
                // 935, y 2300.
                c.drawBitmap(src, (c.width - src.width).toFloat(), c.height-src.height.toFloat()-10f, null)


                drawTextViewPortrait(c, src, position)
            }
        } catch (e: Exception) {
        }
        return newBitmap


    }

    /**
     * Same off-screen TextView technique as drawTextView, with a 1400x1400 box and the larger
     * _42sdp size. The box's left is the canvas width minus the watermark width minus 1400, so its
     * right edge meets the watermark's left edge; its top is 950 below the canvas height minus the
     * watermark height.
     */
    private fun drawTextViewPortrait(c: Canvas, src: Bitmap, position: Int) {
        val view = TextView(context)
        view.layout(0, 0, 1400, 1400)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen._42sdp))
        view.maxLines = 1
        view.setTextColor(Color.parseColor("#333333"))
        view.text = SharedPref.getInstance(context).name
        view.typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        view.isDrawingCacheEnabled = true
        view.textDirection = View.TEXT_DIRECTION_RTL
        Log.e("TAG", "drawTextView portrait: left "+(c.width-src.width).toFloat()+" top "+(c.height-src.height).toFloat())
        c.drawBitmap(view.drawingCache, (c.width - src.width).toFloat()-1400f, (c.height-src.height).toFloat()+950f, null)
    }

    /**
     * Scales so the longer side equals maxSize, keeping the aspect ratio, and enlarges smaller
     * images too. At 500, 4000x3000 gives 500x375, 3000x4000 gives 375x500 and 200x100 gives
     * 500x250.
     */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap? {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        // A square image has a ratio of exactly 1 and takes the else branch, giving maxSize by
        // maxSize.
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            // Truncation by toInt can lose a fraction: 2000x3000 at 500 gives a width of 333 from
            // 333.33.
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }


}
