/*
 * A RecyclerView adapter that shows the picked photos as tiles followed by one add-photo tile, and
 * builds a watermarked composite for each photo. Binding a photo tile shows a thumbnail through
 * Glide, then starts a chain of AsyncTasks: load the photo by content URI or by URL download,
 * download a landscape or portrait template, download the profile-picture watermark, scale the
 * photo and the template, and draw all of them plus the user's name on a Canvas. Each finished
 * composite is set on the tile only if boundImagePositions still maps that ImageView to the same
 * position, and is passed to the listener's sendBitmapToActivity. When watermarkAdapterPosition is
 * 0, the chain instead sends a copy of the photo whose longer side is 500 px. The tasks share the
 * adapter fields bitmap_background, bitmap_watermark, newBitmap1 and newBitmap, so every
 * completion overwrites what an earlier one left there.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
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
import java.util.WeakHashMap

import kotlin.math.roundToInt

import kotterknife.bindView

/**
 * imageArrayList drives the item count and must be non-null whenever the RecyclerView asks for
 * counts or binds. watermarkAdapterPosition indexes both template URL lists,
 * watermarkArrayListBackground1 for landscape photos and watermarkPortraitArrayListBackground1 for
 * portrait ones, and the value 0 skips templating. fetchFromDB equal to 1 turns on an extra load
 * path in onBindViewHolder. All parameters are public vars, so the owner can replace them between
 * binds.
 */
class PhotosAdapter(
    var result: ArrayList<PhotosBean>,
    var context: Context,
    var imageArrayList: ArrayList<Image>?,
    var mergedTemplateImages: ArrayList<Bitmap>,
    var watermarkArrayListBackground1: ArrayList<String>,
    var watermarkAdapterPosition : Int ,
    var watermarkPortraitArrayListBackground1: ArrayList<String>,
    var mergedCameraGalleryPhotos: ArrayList<Bitmap>,
    var fetchedFromDBImagesArrayList: ArrayList<Bitmap>,
    var fetchFromDB: Int
) : RecyclerView.Adapter<PhotosAdapter.PhotosAdapterViewHolder>() {

    /**
     * The composed output bitmap. getBitmap and getBitmapPortrait each assign a new bitmap here
     * and return it, so the value returned by one call is replaced by the next call from any row.
     * Because it is lateinit, reading it before the first assignment throws.
     */
    private  lateinit var newBitmap: Bitmap
    /**
     * The most recent profile-picture bitmap. It is set by getBitmapForWatermark and
     * getBitmapPortraitForWatermark when their download finishes.
     */
    var bitmap_watermark: Bitmap? = null
    private var selected_position: Int = -1
    /**
     * Maps each ImageView to the adapter position it was last bound to. Async completions compare
     * against it before calling setImageBitmap, so a recycled view does not show another row's
     * composite. The keys are weak, so views the RecyclerView drops are not kept alive by this
     * map.
     */
    private val boundImagePositions = WeakHashMap<ImageView, Int>()
    /**
     * The photo bitmap used when it already passes the size test in the watermark tasks. It is
     * shared by all rows, and the last task to reach that branch wins.
     */
    var newBitmap1: Bitmap? = null
    /**
     * Holds the view inflated in onCreateViewHolder. getItemViewType only returns VIEW_TYPE_ONE or
     * VIEW_TYPE_TWO, so one of the two inflate branches always assigns it before it is read.
     */
    lateinit var view: View
    var rotatedBitmap: Bitmap? = null

    // the last item is the "add photo" tile, all others show a picked photo
    private val VIEW_TYPE_ONE = 1
    private val VIEW_TYPE_TWO = 2

    /**
     * Must be set through setAdapterListener before the first click or the first async completion.
     * Otherwise the lateinit read throws.
     */
    lateinit var photosAdapterListener: PhotosAdapterListener
    /**
     * The last photo bitmap loaded by getBitmapFromImageURL or getBitmapFromUri. Each task passes
     * it straight into the getBitmapFromUrl it creates, so that task keeps its own reference even
     * after later loads overwrite this field.
     */
    var bitmap_background: Bitmap? = null
    /**
     * When this is 1, each image's path is treated as a remote URL and downloaded with
     * getBitmapFromUrl1. Any other value reads the image's uri through the ContentResolver. The
     * value is also forwarded to onItemEditClick.
     */
    var imageFromURL: Int = 0

    fun setAdapterListener(photosAdapterListener: PhotosAdapterListener) {
        this.photosAdapterListener = photosAdapterListener
    }

    /**
     * Both layouts are wrapped in the same holder type. The kotterknife bindView properties only
     * resolve when accessed, and the add tile's binding reaches rl_photos through findViewById
     * instead of those properties.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosAdapterViewHolder {


        Log.i("watermark565600", imageArrayList.toString())

        Log.i("totaliamges", "counthere")

        if (viewType == VIEW_TYPE_ONE) {
            Log.i("totaliamges1", VIEW_TYPE_ONE.toString())
            view = LayoutInflater.from(context).inflate(R.layout.layout_add_photo, parent, false)
        } else if (viewType == VIEW_TYPE_TWO) {
            Log.i("totaliamges2", VIEW_TYPE_TWO.toString())
            view = LayoutInflater.from(context).inflate(R.layout.layout_photo, parent, false)
        }


        return PhotosAdapterViewHolder(view)

    }


    /**
     * Adds one item for the trailing add-photo tile. For example, 3 photos give 4 items, and
     * position 3 is the add tile. The !! throws if imageArrayList is null.
     */
    override fun getItemCount(): Int {
        return imageArrayList!!.size + 1
    }

    /**
     * Only the position equal to the list size, which is one past the last photo, gets
     * VIEW_TYPE_ONE.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == imageArrayList!!.size) VIEW_TYPE_ONE else VIEW_TYPE_TWO
    }

    override
    /**
     * A photo tile first records its binding, then shows a Glide thumbnail and wires the delete,
     * edit and open clicks. After that it starts one or two composite chains, depending on
     * STMProActivity.imagePickedLocation, the portrait template list and imageFromURL. With
     * fetchFromDB equal to 1 it can start another chain. None of these chains is cancelled when
     * the holder is rebound; stale results are filtered only through boundImagePositions.
     */
    fun onBindViewHolder(holderSearch: PhotosAdapterViewHolder, position: Int) {



        Log.i("position123", position.toString())



        // For the add tile, the reported position always equals imageArrayList.size.
        if (holderSearch.itemViewType == VIEW_TYPE_ONE) {

                Log.e("TAG", "onBindViewHolder: VIEW_TYPE_ONE imageArrayList " + imageArrayList!!.size)

                holderSearch.itemView.findViewById<RelativeLayout>(R.id.rl_photos)
                    .setOnClickListener {
                        photosAdapterListener.onItemAddClick(
                            position
                        )
                    }

        } else if (holderSearch.itemViewType == VIEW_TYPE_TWO) {
            // This is recorded before any async work starts, so every later completion for this
            // holder can tell whether the view still belongs to this position.
            boundImagePositions[holderSearch!!.iv_imageDP] = position

            // The Kotlin == compares string content, so any flag value other than "yes" skips the
            // thumbnail entirely.
            if(STMProActivity.imagePicked=="yes") {

                if (imageArrayList != null) {
                    if (imageArrayList!!.size > 0) {



                        // In URL mode the image is downloaded, which may not run on the main thread, so the
                        // tile is loaded on a pool thread there; the view changes below are posted to the
                        // main thread either way.
                        val loadTile = Runnable {
                            // This decode is used only to learn the photo's orientation. The
                            // visible thumbnail is loaded again by Glide from the item's uri, even
                            // in URL mode where the probe used the path.
                            var newBitmap0: Bitmap? = null

                            if (imageFromURL == 1) {

                                Log.i("po99999", imageArrayList!!.get(position).path.toString())

                               newBitmap0 = getBitmapFromUrl1(imageArrayList!![position].path.toString())


                            } else {

                                Log.i("po999998", imageArrayList!!.get(position).uri.toString())
                                newBitmap0 = getBitmapFromUri1(context, imageArrayList!!.get(position).uri)

                            }

                            if (newBitmap0 != null) {
                                // For example, a 4000x3000 photo counts as landscape and is
                                // cropped to fill the tile. A 3000x4000 or a square photo takes
                                // the portrait branch, which fits the whole image and sets a white
                                // background behind the empty bands.
                                if (newBitmap0.width > newBitmap0.height) {
                                    Log.e("TAG", "onBindViewHolder: landscape")


                                    // View calls must happen on the main thread, and in URL mode
                                    // this runnable executes on a pool thread, so each view change
                                    // is posted.
                                    Handler(Looper.getMainLooper()).post(Runnable {
                                        holderSearch!!.iv_imageDP.setScaleType(ImageView.ScaleType.CENTER_CROP)

                                        holderSearch!!.iv_imageDP.setImageBitmap(null)

                                        Glide.with(context)
                                            .load(imageArrayList!!.get(position).uri)
                                            .into(holderSearch!!.iv_imageDP)

                                    })


                                } else {

                                    Log.e("TAG", "onBindViewHolder: portrait")

                                    Handler(Looper.getMainLooper()).post(Runnable {
                                        holderSearch!!.iv_imageDP.setScaleType(ImageView.ScaleType.FIT_CENTER)

                                        holderSearch!!.iv_imageDP.setImageBitmap(null)

                                        Glide.with(context)
                                            .load(imageArrayList!!.get(position).uri)
                                            .into(holderSearch!!.iv_imageDP)


                                        holderSearch!!.rl_photoBackground.setBackgroundColor(context.resources.getColor(R.color.bg_white))


                                    })

                                }
                            }
                        }
                        // In URI mode the runnable runs inline, so the full-size decode in
                        // getBitmapFromUri1 happens during the bind itself.
                        if (imageFromURL == 1) AsyncTask.THREAD_POOL_EXECUTOR.execute(loadTile) else loadTile.run()

                    }
                }
            }


                // Only the current list and position are passed on. The adapter never removes the
                // item from imageArrayList itself.
                holderSearch?.rl_minus?.setOnClickListener {

                    photosAdapterListener.onItemDeleteClick(
                        imageArrayList!!,
                        position
                    )


                }

                // imageFromURL is passed along so the receiver knows whether the item's path or
                // its uri locates the image.
                holderSearch?.rl_edit?.setOnClickListener {

                    photosAdapterListener.onItemEditClick(
                        imageArrayList!!,
                        position,
                        imageFromURL
                    )


                }

                // Hands the receiver the template lists, the selected template index and
                // mergedTemplateImages together with the tapped position.
                holderSearch?.rl_photos?.setOnClickListener {

                    photosAdapterListener.onItemClick(
                        imageArrayList!!,
                        position,watermarkArrayListBackground1,
                        watermarkAdapterPosition,mergedTemplateImages
                    )


                }

            Log.i("imageFromURL4", position.toString())
            Log.i("imageFromURL48", STMProActivity.imagePicked)

            if(STMProActivity.imagePicked=="yes") {


                if (watermarkPortraitArrayListBackground1 != null) {

                    // imagePickedLocation equal to 1000 reads the photo by content URI. Any other
                    // value downloads the item's path as a URL. The URL task's execute is posted
                    // to the main looper rather than called inline.
                    if (STMProActivity.imagePickedLocation == 1000) {
                        try {
                            getBitmapFromUri(
                                imageArrayList!!.get(position).uri, position,
                                holderSearch, mergedTemplateImages,
                                watermarkArrayListBackground1,
                                watermarkAdapterPosition,watermarkPortraitArrayListBackground1
                            ).execute()
                        } catch (e: Exception) {
                            Log.e("TAG", "onBindViewHolder: " + e)
                        }
                    } else {
                        try {

                            Handler(Looper.getMainLooper()).post(Runnable {

                                getBitmapFromImageURL(
                                    imageArrayList!!.get(position).path, position,
                                    holderSearch, mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,
                                    watermarkPortraitArrayListBackground1).execute()


                            })

                        } catch (e: Exception) {
                            Log.e("TAG", "onBindViewHolder: " + e)
                        }
                    }


                    // A non-empty portrait template list starts a second chain for the same
                    // position after the one above. If both finish, both report through
                    // sendBitmapToActivity.
                    if (watermarkPortraitArrayListBackground1.size > 0) {

                        Log.e("TAG", "onBindViewHolder: mergedTemplateImages " + mergedTemplateImages!!.size)

                        Log.i("imageFromURL3", position.toString())
                        Log.i("imageFromURL2020", imageFromURL.toString())


                        if (imageFromURL == 1) {

                            Log.i(
                                "imageFromURL68",
                                imageArrayList!!.get(position).path.toString()
                            )

                            try {

                                Handler(Looper.getMainLooper()).post(Runnable {

                                    getBitmapFromImageURL(
                                        imageArrayList!!.get(position).path, position,
                                        holderSearch, mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,
                                        watermarkPortraitArrayListBackground1).execute()


                                })

                            } catch (e: Exception) {
                                Log.e("TAG", "onBindViewHolder: " + e)
                            }

                        } else {


                            Log.i(
                                "imageFromURL12",
                                imageArrayList!!.get(position).path.toString()
                            )


                            getBitmapFromUri(
                                imageArrayList!!.get(position).uri, position,
                                holderSearch, mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1

                            ).execute()

                        }


                    }

                }

                ////// get fetched images from the DB

                if (fetchFromDB == 1) {

                   // This decode runs synchronously during the bind to learn the orientation. The
                   // posted runnable then loads the Glide thumbnail and starts another
                   // getBitmapFromUri chain for the same position.
                   var bitmap: Bitmap?=null


                    bitmap=getBitmapFromUri1(context,imageArrayList!!.get(position).uri)

                    if (bitmap != null) {


                        if (bitmap!!.width > bitmap!!.height) {
                            Log.e("TAG", "onBindViewHolder: landscape")

                            Handler(Looper.getMainLooper()).post(Runnable {
                                holderSearch!!.iv_imageDP.setScaleType(ImageView.ScaleType.CENTER_CROP)

                                holderSearch!!.iv_imageDP.setImageBitmap(null)

                                Glide.with(context)
                                    .load(imageArrayList!!.get(position).uri)
                                    .into(holderSearch!!.iv_imageDP)

                                getBitmapFromUri(
                                    imageArrayList!!.get(position).uri,
                                    position,
                                    holderSearch,
                                    mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1
                                ).execute()

                            })


                        } else {

                            Log.e("TAG", "onBindViewHolder: portrait")

                            Handler(Looper.getMainLooper()).post(Runnable {
                                holderSearch!!.iv_imageDP.setScaleType(ImageView.ScaleType.FIT_CENTER)

                                holderSearch!!.iv_imageDP.setImageBitmap(null)

                                Glide.with(context)
                                    .load(imageArrayList!!.get(position).uri)
                                    .into(holderSearch!!.iv_imageDP)

                                getBitmapFromUri(
                                    imageArrayList!!.get(position).uri,
                                    position,
                                    holderSearch,
                                    mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1
                                ).execute()

                            })

                        }


                    }


                }

            }


        }

    }


    //...............get bitmaps from image URL...........

    private inner class getBitmapFromImageURL(
        var cameraUri: String?,
        var position: Int,
        var holderSearch: PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        var watermarkAdapterPosition:Int,
        var watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String, Void, Bitmap?>() {



        /**
         * Runs on the AsyncTask worker because getBitmapFromUrl1 does blocking network I/O. A
         * failed or undecodable download yields null.
         */
        override fun doInBackground(vararg file: String): Bitmap? {



            return getBitmapFromUrl1(cameraUri)

        }

        /**
         * The templating branch chooses the template list from the photo's shape. For example, a
         * 3000x2000 photo counts as landscape and uses
         * watermarkArrayListBackground1[watermarkAdapterPosition]. A 2000x3000 or square photo
         * uses the portrait list.
         */
        override fun onPostExecute(result: Bitmap?) {

            Log.i("position17", "result-" + result)


            if (result != null) {
                bitmap_background = result


                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")


                  //for simple image cover

                  if (watermarkAdapterPosition == 0) {



                      // With template index 0, the photo's longer side is scaled to 500 px and
                      // reported without any template or watermark.
                      val resized = getResizedBitmap(bitmap_background!!, 500)


                      Log.i("position1", position.toString())

                      Log.i("position100", resized.toString())


                      photosAdapterListener.sendBitmapToActivity(resized, position)


                  }else{

                      if(bitmap_background!!.width>bitmap_background!!.height){
                          Log.e("TAG", "onBindViewHolder: landscape")



                          getBitmapFromUrl(
                              bitmap_background,
                              position,
                              holderSearch,
                              mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1,"landscape"
                          ).execute()

                      } else {

                          Log.e("TAG", "onBindViewHolder: portrait")

                          getBitmapFromUrl(
                              bitmap_background,
                              position,
                              holderSearch,
                              mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1,"portrait"
                          ).execute()

                      }




                  }

            } else {
                // On a failed load nothing is reported, and the tile keeps its Glide thumbnail.
                Log.e("TAG", "onPostExecute: getBitmapFromUrl null")
            }
        }

    }

    //.....................download a bitmap from a URL.....................

    fun getBitmapFromUrl1(url: String?): Bitmap? {
        // Opens a URLConnection, reads through an 8192-byte buffer and decodes the stream. Any
        // exception, including a null or malformed url, is caught and returns null. BitmapFactory
        // also returns null for data it cannot decode. Both streams are closed in the finally
        // block whatever the outcome. This is blocking network I/O, which Android rejects on the
        // main thread.
        var bis: BufferedInputStream? = null
        var bitmap: Bitmap? = null
        var iss: InputStream? = null
        try {
            val connection = URL(url)
                .openConnection()
            connection.connect()
            val `is` = connection.getInputStream()
            iss = `is`
            bis = BufferedInputStream(`is`, 8192)
            bitmap = BitmapFactory.decodeStream(bis)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                if (bis != null) bis.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                if (iss != null) iss.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    //...............get bitmaps from camera/ gallery uri...........

    private inner class getBitmapFromUri(
        var cameraUri: Uri?,
        var position: Int,
        var holderSearch: PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        var watermarkAdapterPosition:Int,
        var watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String, Void, Bitmap?>() {



        /**
         * Decodes the full-size image on the worker thread through getBitmapFromUri1.
         */
        override fun doInBackground(vararg file: String): Bitmap? {


            return getBitmapFromUri1(context, cameraUri)

        }

        /**
         * Follows the same routing as the URL variant. A null result stops the chain silently.
         */
        override fun onPostExecute(result: Bitmap?) {


            if (result != null) {
                bitmap_background = result

                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                //for simple image cover

                if (watermarkAdapterPosition == 0) {



                    val resized = getResizedBitmap(bitmap_background!!, 500)

                    Log.i("position5", position.toString())


                    photosAdapterListener.sendBitmapToActivity(resized, position)


                }else{

                    if(bitmap_background!!.width>bitmap_background!!.height){
                        Log.e("TAG", "onBindViewHolder: landscape")



                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1,"landscape"
                        ).execute()

                    } else {

                        Log.e("TAG", "onBindViewHolder: portrait")

                        getBitmapFromUrl(
                            bitmap_background,
                            position,
                            holderSearch,
                            mergedTemplateImages,watermarkArrayListBackground1,watermarkAdapterPosition,watermarkPortraitArrayListBackground1,"portrait"
                        ).execute()

                    }




                }

            }
        }

    }

    //............................................................

    fun sendEditedImage(mainBitmap: Bitmap?, editedImageArrayList: ArrayList<Image>, editedImagePosition: Int) {
        editedImageArrayList.size
    }

    /**
     * Rotates the bitmap about its origin. Bitmap.createBitmap with the matrix sizes the result to
     * the rotated bounds, so 90 degrees turns 400x300 into 300x400. The last argument turns on
     * filtering.
     */
    fun rotateImage(source: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    /**
     * Returns null when sendUri is null, because the !! throws and the outer catch absorbs it. It
     * also returns null when the resolver cannot open the URI or returns no stream. The use block
     * closes the stream after decoding. The image is decoded at full resolution with no sampling.
     */
    fun getBitmapFromUri1(mContext: Context, sendUri: Uri?): Bitmap? {

        try {


            try {
                val resolver: ContentResolver = mContext.contentResolver
                return resolver.openInputStream(sendUri!!)?.use { BitmapFactory.decodeStream(it) }


            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }



        return null
    }

    private inner class getBitmapFromUrl(
        var bitmap_background: Bitmap?,
        var position: Int,
        var holderSearch: PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        var watermarkAdapterPosition:Int,
        var watermarkPortraitArrayListBackground1: ArrayList<String>,
        var orientation: String
    ) : AsyncTask<String, Void, Bitmap?>() {
        /**
         * The template bitmap, kept only for the orientation test in onPostExecute.
         */
        var bitmap_template: Bitmap? = null


        /**
         * The orientation string chosen by the caller selects which list supplies the template
         * URL. watermarkAdapterPosition must be a valid index in that list.
         */
        override fun doInBackground(vararg file: String): Bitmap? {

            var newBitmap: Bitmap? = null

            if (orientation.equals("landscape")) {

                newBitmap=getBitmapFromUrl1(watermarkArrayListBackground1.get(watermarkAdapterPosition))
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition )
            }else {
                newBitmap=getBitmapFromUrl1(watermarkPortraitArrayListBackground1.get(watermarkAdapterPosition))
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition )
            }


            return newBitmap

        }

        /**
         * The choice of composer depends on the downloaded template's own shape, not on the
         * orientation string. A landscape-wide template goes to canvasMergeImage, and any other
         * template goes to canvasMergePortraitImage.
         */
        override fun onPostExecute(result: Bitmap?) {


            if (result != null) {
                bitmap_template = result


                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                if(bitmap_template!!.width>bitmap_template!!.height){
                    Log.e("TAG", "onBindViewHolder: landscape")



                    canvasMergeImage(position, holderSearch,mergedTemplateImages, bitmap_background, bitmap_template)


                } else {

                    Log.e("TAG", "onBindViewHolder: portrait")



                    canvasMergePortraitImage(position, holderSearch,mergedTemplateImages, bitmap_background, bitmap_template)

                }




            }
        }

    }

    /**
     * Only starts the profile-picture download. The composing happens when that task completes.
     */
    fun canvasMergeImage(
        position: Int,
        holderSearch: PhotosAdapterViewHolder,
        mergedTemplateImages: ArrayList<Bitmap>,
        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?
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
     * The portrait counterpart of canvasMergeImage. The task it starts composes on the fixed
     * 2200x2900 canvas.
     */
    fun canvasMergePortraitImage(
        position: Int,
        holderSearch: PhotosAdapterViewHolder,
        mergedTemplateImages: ArrayList<Bitmap>,
        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?
    ) {


        getBitmapPortraitForWatermark(
            position,
            holderSearch,
            mergedTemplateImages,
            bitmap_background,
            bitmapTemplateFromUrl
        ).execute()

    }

    //...............get watermark bitmap from the user's profile picture url...........

    private inner class getBitmapForWatermark(
        var position: Int,
        var holderSearch: PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var bitmap_background: Bitmap?,
        var bitmapTemplateFromUrl: Bitmap?
    ) : AsyncTask<String, Void, Bitmap?>() {



        /**
         * Downloads SharedPref's user_prof_pic11 URL again for every row. The bitmap is not cached
         * between rows.
         */
        override fun doInBackground(vararg file: String): Bitmap? {


            return getBitmapFromUrl1(SharedPref.getInstance(context).user_prof_pic11)

        }

        /**
         * If the watermark download fails, the chain ends here and nothing is composed or
         * reported.
         */
        override fun onPostExecute(result: Bitmap?) {


            if (result != null) {
                bitmap_watermark = result


                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")


                // bitmaps already at target size are composed directly, others are resized first
                if(bitmap_background!!.width==1600 || bitmap_background!!.height==950){


                    // The test uses OR, so a 1600x1200 photo and a 1200x950 photo both take this
                    // branch and are used unscaled.
                    newBitmap1=bitmap_background



                    // The template test also uses OR: a width of 1600 or a height of 1050 lets the
                    // template be used unscaled.
                    if(bitmapTemplateFromUrl!!.width==1600 || bitmapTemplateFromUrl!!.height==1050){


                        // This path composes synchronously on the main thread and only updates the
                        // view. It does not call sendBitmapToActivity.
                        if (boundImagePositions[holderSearch!!.iv_imageDP] == position) holderSearch!!.iv_imageDP.setImageBitmap(getBitmap(newBitmap1,bitmap_watermark, bitmapTemplateFromUrl, position))


                    }else{

                        // LoadImageTask1 scales the template, then composes, shows the result and
                        // reports it.
                        LoadImageTask1(
                            newBitmap1!!,
                            bitmapTemplateFromUrl,
                            holderSearch!!.iv_imageDP,bitmap_watermark,position,photosAdapterListener
                        ).execute()

                    }



                }else{

                    // A photo that fails the size test is first scaled to 1800x1200 by
                    // LoadImageTask, which then hands off to LoadImageTask1.
                    LoadImageTask(
                        bitmap_background!!,
                        bitmapTemplateFromUrl,
                        holderSearch!!.iv_imageDP,bitmap_watermark,position,photosAdapterListener
                    ).execute()


                }

                getBitmap(newBitmap1,bitmap_watermark, bitmapTemplateFromUrl, position)

            }
        }

    }


    private inner class getBitmapPortraitForWatermark(
        var position: Int,
        var holderSearch: PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var bitmap_background: Bitmap?,
        var bitmapTemplateFromUrl: Bitmap?
    ) : AsyncTask<String, Void, Bitmap?>() {



        /**
         * The same download as the landscape task. This result is later placed according to the
         * portrait layout.
         */
        override fun doInBackground(vararg file: String): Bitmap? {


            return getBitmapFromUrl1(SharedPref.getInstance(context).user_prof_pic11)

        }

        /**
         * Follows the same size tests as the landscape task, then routes to the portrait composer
         * and the portrait scaling tasks.
         */
        override fun onPostExecute(result: Bitmap?) {


            if (result != null) {
                bitmap_watermark = result


                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")


                // bitmaps already at target size are composed directly, others are resized first
                if(bitmap_background!!.width==1600 || bitmap_background!!.height==950){


                    // As in the landscape task, OR means either a width of 1600 or a height of 950
                    // skips the photo scaling step.
                    newBitmap1=bitmap_background



                    if(bitmapTemplateFromUrl!!.width==1600 || bitmapTemplateFromUrl!!.height==1050){


                        // Composes on the main thread with the portrait layout and only sets the
                        // view if it is still bound. No bitmap is reported to the listener on this
                        // path.
                        if (boundImagePositions[holderSearch!!.iv_imageDP] == position) holderSearch!!.iv_imageDP.setImageBitmap(getBitmapPortrait
                            (newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position))


                    }else{



                        // LoadImageTask3 scales the template to 2200x2900, then composes, shows
                        // the result, reports it and adjusts the holder's views.
                        LoadImageTask3(
                            newBitmap1!!,
                            bitmapTemplateFromUrl,
                            holderSearch!!.iv_imageDP,bitmap_watermark,position,holderSearch!!,photosAdapterListener
                        ).execute()


                    }



                }else{

                    // A photo that fails the size test is scaled to 2250x2950 by LoadImageTask2
                    // before going on to LoadImageTask3.
                    LoadImageTask2(
                        bitmap_background!!,
                        bitmapTemplateFromUrl,
                        holderSearch!!.iv_imageDP,bitmap_watermark,position,holderSearch!!,photosAdapterListener
                    ).execute()


                }

                getBitmapPortrait(newBitmap1,bitmap_watermark, bitmapTemplateFromUrl, position)

            }
        }

    }


    //background image resize

    private inner class LoadImageTask(
        bitmap: Bitmap,bitmapTemplateFromUrl: Bitmap?,
        mImageView: ImageView, bitmap_watermark: Bitmap?, position: Int,
        photosAdapterListener: PhotosAdapterListener
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        /**
         * The init block copies the constructor arguments into these nullable fields. They are
         * then read on both the worker thread and the main thread.
         */
        var mImageView: ImageView?
        var bitmap_background: Bitmap?=null
        var bitmap_watermark: Bitmap?=null
        var position: Int?=null
        var bitmap_template: Bitmap?=null
        var photosAdapterListener: PhotosAdapterListener?

        init {
            this.mImageView = mImageView
            this.bitmap_background = bitmap
            this.bitmap_watermark = bitmap_watermark
            this.position = position
            this.bitmap_template = bitmapTemplateFromUrl
            this.photosAdapterListener = photosAdapterListener
        }

        /**
         * Scales to exactly 1800x1200 without keeping the aspect ratio, so a 4000x3000 photo (4:3)
         * becomes 1800x1200 (3:2).
         */
        override fun doInBackground(vararg params: String?): Bitmap? {
            if (bitmap_background == null) {
                return null
            }

            return Bitmap.createScaledBitmap(bitmap_background!!, 1800, 1200, true)
        }

        /**
         * Passes the scaled photo and the still-unscaled template on to LoadImageTask1.
         */
        override fun onPostExecute(result: Bitmap?) {

            if (result != null && mImageView != null) {

                LoadImageTask1(
                    result,
                    bitmap_template!!,
                    mImageView!!,bitmap_watermark,position!!,photosAdapterListener!!
                ).execute()


            }

        }

    }

    //template image resize

    private inner class LoadImageTask1 (
        bitmap: Bitmap?,bitmapTemplateFromUrl: Bitmap?,
        mImageView: ImageView, bitmap_watermark: Bitmap?, position: Int,
        photosAdapterListener: PhotosAdapterListener
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView?
        var bitmap_background: Bitmap?=null
        var bitmap_watermark: Bitmap?=null
        var position: Int?=null
        var bitmap_template: Bitmap?=null
        var photosAdapterListener: PhotosAdapterListener?

        init {
            this.mImageView = mImageView
            this.bitmap_background = bitmap
            this.bitmap_watermark = bitmap_watermark
            this.position = position
            this.bitmap_template = bitmapTemplateFromUrl
            this.photosAdapterListener = photosAdapterListener

        }

        /**
         * Scales the template to exactly 1550x1150. getBitmap then sizes its canvas from these
         * dimensions.
         */
        override fun doInBackground(vararg params: String?): Bitmap? {
            if (bitmap_template == null) {
                return null
            }

            return Bitmap.createScaledBitmap(bitmap_template!!, 1550, 1150, true)
        }

        /**
         * Composes twice with the same inputs. Each getBitmap call allocates a fresh canvas
         * bitmap, so the view and the listener receive separate bitmaps. Only the view update
         * depends on the binding check; the listener is called even if the view was rebound.
         */
        override fun onPostExecute(result: Bitmap?) {

            if(result!=null && mImageView!=null) {

                bitmap_template=result

                val saveme = position?.let { getBitmap(bitmap_background, bitmap_watermark, result, it) }

                if (boundImagePositions[mImageView!!] == position) mImageView!!.setImageBitmap(saveme)
                Log.i("position2", position.toString())


                val sendme = position?.let { getBitmap(bitmap_background, bitmap_watermark, result, it) }

                photosAdapterListener!!.sendBitmapToActivity(sendme, position!!)


            }

        }

    }


    //background image resize (portrait)

    private inner class LoadImageTask2 (
        bitmap: Bitmap,bitmapTemplateFromUrl: Bitmap?,
        mImageView: ImageView, bitmap_watermark: Bitmap?, position: Int,
        holderSearch: PhotosAdapterViewHolder,
        photosAdapterListener: PhotosAdapterListener
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView?
        var bitmap_background: Bitmap?=null
        var bitmap_watermark: Bitmap?=null
        var position: Int?=null
        var bitmap_template: Bitmap?=null
        var holderSearch: PhotosAdapterViewHolder?
        var photosAdapterListener: PhotosAdapterListener?

        init {
            this.mImageView = mImageView
            this.bitmap_background = bitmap
            this.bitmap_watermark = bitmap_watermark
            this.position = position
            this.bitmap_template = bitmapTemplateFromUrl
            this.holderSearch=holderSearch
            this.photosAdapterListener = photosAdapterListener
        }

        /**
         * Scales the photo to exactly 2250x2950, which is a little larger than the 2200x2900
         * portrait canvas.
         */
        override fun doInBackground(vararg params: String?): Bitmap? {

            Log.e("TAG", "doInBackground: bitmap_background width "+ bitmap_background!!.width+ " height "+bitmap_background!!.height)

            if (bitmap_background == null) {
                return null
            }

            return Bitmap.createScaledBitmap(bitmap_background!!, 2250,2950, true)
        }

        /**
         * Passes the scaled photo and the still-unscaled template on to LoadImageTask3.
         */
        override fun onPostExecute(result: Bitmap?) {

            if(result!=null && mImageView!=null) {

                LoadImageTask3(
                    result,
                    bitmap_template!!,
                    mImageView!!,bitmap_watermark,position!!,holderSearch!!,photosAdapterListener!!
                ).execute()




            }

        }

    }

    //template image resize (portrait)

    private inner class LoadImageTask3(
        bitmap_background: Bitmap?,
        bitmapTemplateFromUrl: Bitmap?, mImageView: ImageView, bitmap_watermark: Bitmap?, position: Int,
        holderSearch: PhotosAdapterViewHolder,
        photosAdapterListener: PhotosAdapterListener
    ) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var mImageView: ImageView?
        var bitmap_background: Bitmap?=null
        var bitmap_watermark: Bitmap?=null
        var position: Int?=null
        var bitmap_template: Bitmap?=null
        var holderSearch: PhotosAdapterViewHolder?
        var photosAdapterListener: PhotosAdapterListener?

        init {
            this.mImageView = mImageView
            this.bitmap_background = bitmap_background
            this.bitmap_watermark = bitmap_watermark
            this.position = position
            this.bitmap_template = bitmapTemplateFromUrl
            this.holderSearch=holderSearch
            this.photosAdapterListener = photosAdapterListener
        }

        /**
         * The target 2200x2900 matches getBitmapPortrait's fixed canvas, so the scaled template
         * covers the whole canvas from x 0.
         */
        override fun doInBackground(vararg params: String?): Bitmap? {

            Log.e("TAG", "doInBackground: bitmap_template width "+ bitmap_template!!.width+ " height "+bitmap_template!!.height)

            if (bitmap_template == null) {
                return null
            }

            return Bitmap.createScaledBitmap(bitmap_template!!, 2200,2900, true)
        }

        /**
         * The listener receives the composite even when the view has since been rebound. The white
         * background and the setRight calls apply to the holder whatever position it now shows.
         * setRight moves the right edge of rl_minus and rl_edit directly, and the next layout pass
         * of their parent recomputes it.
         */
        override fun onPostExecute(result: Bitmap?) {


            if (result != null) {
                if (mImageView != null) {

                    bitmap_template = result

                    val saveme =
                        position?.let { getBitmapPortrait(bitmap_background, bitmap_watermark, result, it) }


                    if (boundImagePositions[mImageView!!] == position) mImageView!!.setImageBitmap(saveme)
                    Log.i("position3", position.toString())


                    val sendme = position?.let { getBitmapPortrait(bitmap_background, bitmap_watermark, result, it) }

                    photosAdapterListener!!.sendBitmapToActivity(sendme, position!!)


                    holderSearch!!.rl_photoBackground.setBackgroundColor(context.resources.getColor(R.color.bg_white))

                    holderSearch!!.rl_minus.setRight(10)

                    holderSearch!!.rl_edit.setRight(10)

                }
            }

        }

    }



    /**
     * Builds a canvas as wide as the template and twice as tall. The photo is drawn first and the
     * template over it, both at y 590, so the template's transparent areas show the photo. Then
     * the profile picture is drawn at the bottom right and the name text beside it. For example, a
     * 1550x1150 template from LoadImageTask1 gives a 1550x2300 canvas.
     */
    private fun getBitmap(bitmap_background: Bitmap?,bitmap_watermark:Bitmap?, bitmap_template:Bitmap?, position:Int):Bitmap{
      println("bittt ")
        Log.e("TAG", "getBitmap: ")

        try {

            // h equals the template height, which is why the canvas height works out to twice that
            // height.
            val h: Double = bitmap_template!!.height * 1.0
            val bs = Math.min(710f / bitmap_template.width, 710f / bitmap_template.height)
            val bw = Math.round(bitmap_template.width * bs)
            val bh = Math.round(bs * bitmap_template.height)

                newBitmap = Bitmap.createBitmap(
                  bitmap_template.width,
                    (bitmap_template.height + h).roundToInt(),
                  Bitmap.Config.ARGB_8888
              )

              val bitmap_scaled = bitmap_background
                val canvas = Canvas(newBitmap)

                // Drawn at its own size. Parts of the photo beyond the canvas edges are clipped.
                canvas.drawBitmap(
                    bitmap_scaled!!,
                    0F,
                    (590).toFloat(),
                    null
                )

                canvas.drawBitmap(
                    bitmap_template,
                    0F,
                    (590).toFloat(),
                    null
                )

                // Without a watermark bitmap, neither the watermark nor the name is drawn.
                if(bitmap_watermark!=null){


                    println("canvas image "+(canvas.height - bitmap_watermark!!.height).toFloat())

                    // bs1 scales the watermark so its longer side is 710 px, and the sizes are
                    // then adjusted by +15 width and -35 height. For example, a 400x200 image
                    // gives bs1 = 1.775, then 710x355, then 725x320.
                    var bs1 = Math.min(710f / bitmap_watermark.width, 710f / bitmap_watermark.height)
                    val w = bs1 * bitmap_watermark.width
                    val h = bs1 * bitmap_watermark.height

                    val bitmapWatermark =    Bitmap.createScaledBitmap(bitmap_watermark,Math.round(w) + 15,Math.round(h) - 35, true);

                    val matrixWatermark = android.graphics.Matrix()
                    matrixWatermark.postScale(-1f, 1f, bitmapWatermark.width / 2f, bitmapWatermark.height / 2f)

                    // The watermark is right-aligned and its bottom sits 500 px above the canvas
                    // bottom. On a 1550x2300 canvas with a 725x320 watermark, the top-left corner
                    // is at x 825, y 1480.
                    canvas.drawBitmap(
                        bitmapWatermark ,
                        (canvas.width -bitmapWatermark.width).toFloat(),
                        (canvas.height -bitmapWatermark.height-500).toFloat(),
                        null
                    )

                    // The name's position is computed from the canvas size minus the scaled
                    // watermark's size.
                    drawTextView(canvas,bitmapWatermark,position)

                }

        } catch (e:Exception) {
            // on failure the last composed bitmap is returned
        }

        return newBitmap

    }

    /**
     * Renders SharedPref's name through a TextView that is never attached to a window. layout
     * fixes the view at 1000x1000 without a measure pass, and the drawing cache turns it into a
     * bitmap. The text bitmap's left edge is 1100 px left of the watermark's left edge, and its
     * top is 460 px below the watermark's top.
     */
    private fun drawTextView(canvas: Canvas, bitmap: Bitmap?, position: Int) {
        val tv = TextView(context)
        tv.layout(0, 0, 1000, 1000)
        // getDimension returns pixels for this density, which is why the size is applied with
        // COMPLEX_UNIT_PX.
        val fontSize = context.resources.getDimension(R.dimen._22sdp)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        tv.setMaxLines(1)
        tv.setTextColor(Color.parseColor("#333333"))
        tv.setText(SharedPref.getInstance(context).name)
        val typeface1: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        tv.setTypeface(typeface1)
        tv.setDrawingCacheEnabled(true)




        tv.setTextDirection(View.TEXT_DIRECTION_RTL)

        Log.e("TAG",
            "drawTextView: landscape left " + (canvas.width - bitmap!!.width).toFloat() + " top " + (canvas.height - bitmap.height).toFloat()
        )
        canvas.drawBitmap(
            tv.getDrawingCache(),
            (canvas.width - bitmap!!.width - 1100).toFloat(),
            (canvas.height - bitmap.height - 40).toFloat(),
            null
        )
    }


    /**
     * Uses a fixed 2200x2900 canvas. The photo is drawn first and the template over it, both at y
     * 10. The watermark's longer side is scaled to 1250 px before the same +15/-35 adjustment. For
     * example, a 500x500 watermark gives bs1 = 2.5, then 1250x1250, then 1265x1215, placed at x
     * 935, y 1675.
     */
    private fun getBitmapPortrait(bitmap_background: Bitmap?,bitmap_watermark:Bitmap?, bitmap_template:Bitmap?, position:Int):Bitmap{
        println("bittt ")
        Log.e("TAG", "getBitmap: ")

        try {

            // The !! throws on a null template, and the surrounding catch absorbs it. It also
            // smart-casts bitmap_template to non-null for the lines below.
            bitmap_template!!.height
            val bs = Math.min(710f / bitmap_template.width, 710f / bitmap_template.height)
            val bw = Math.round(bitmap_template.width * bs)
            val bh = Math.round(bs * bitmap_template.height)

                newBitmap = Bitmap.createBitmap(
                    2200,
                    2900,
                    Bitmap.Config.ARGB_8888
                )

                val bitmap_scaled = bitmap_background
                val canvas = Canvas(newBitmap)

                canvas.drawBitmap(
                    bitmap_scaled!!,
                    0F,
                    10.toFloat(),
                    null
                )

                canvas.drawBitmap(
                    bitmap_template,
                    0F,
                    10.toFloat(),
                    null
                )

                if(bitmap_watermark!=null){


                    println("canvas image "+(canvas.height - bitmap_watermark!!.height).toFloat())

                    var bs1 = Math.min(1250f / bitmap_watermark.width, 1250f / bitmap_watermark.height)
                    val w = bs1 * bitmap_watermark.width
                    val h = bs1 * bitmap_watermark.height

                    val bitmapWatermark =    Bitmap.createScaledBitmap(bitmap_watermark,Math.round(w) + 15,Math.round(h) - 35, true);

                    val matrixWatermark = android.graphics.Matrix()
                    matrixWatermark.postScale(-1f, 1f, bitmapWatermark.width / 2f, bitmapWatermark.height / 2f)

                    // The watermark is right-aligned, and its bottom sits 10 px above the canvas
                    // bottom.
                    canvas.drawBitmap(
                        bitmapWatermark ,
                        (canvas.width -bitmapWatermark.width).toFloat(),
                        (canvas.height -bitmapWatermark.height-10).toFloat(),
                        null
                    )

                    drawTextViewPortrait(canvas,bitmapWatermark,position)

                }

        } catch (e:Exception) {
            // on failure the last composed bitmap is returned
        }

        return newBitmap

    }


    /**
     * Works like drawTextView, but with a 1400x1400 box and a larger dimension. The text bitmap's
     * left edge is 1400 px left of the watermark's left edge, and its top is 960 px below the
     * watermark's top.
     */
    private fun drawTextViewPortrait(canvas: Canvas, bitmap: Bitmap?, position: Int) {
        val tv = TextView(context)
        tv.layout(0, 0, 1400, 1400)
        val fontSize = context.resources.getDimension(R.dimen._42sdp)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize)
        tv.setMaxLines(1)
        tv.setTextColor(Color.parseColor("#333333"))
        tv.setText(SharedPref.getInstance(context).name)
        val typeface1: Typeface? = ResourcesCompat.getFont(context, R.font.montserrat_bold)
        tv.setTypeface(typeface1)
        tv.setDrawingCacheEnabled(true)



        tv.setTextDirection(View.TEXT_DIRECTION_RTL)

        Log.e("TAG",
            "drawTextView portrait: left " + (canvas.width - bitmap!!.width).toFloat() + " top " + (canvas.height - bitmap.height).toFloat()
        )
        canvas.drawBitmap(
            tv.getDrawingCache(),
            (canvas.width - bitmap!!.width - 1400).toFloat(),
            (canvas.height - bitmap.height+950).toFloat(),
            null
        )
    }


    /**
     * Scales the longer side to maxSize and keeps the aspect ratio, enlarging small images as
     * well. For example, 1000x500 has ratio 2 and becomes 500x250, 200x100 becomes 500x250, and
     * 600x900 becomes 333x500. A square image has ratio 1, takes the else branch and becomes
     * 500x500.
     */
    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap? {
        var width = image.width
        var height = image.height
        val ratio = width.toFloat() / height.toFloat()
        if (ratio > 1) {
            width = maxSize
            height = (width / ratio).toInt()
        } else {
            height = maxSize
            width = (height * ratio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }




    /**
     * Ids equal positions, so an item's id changes whenever items before it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    interface PhotosAdapterListener {

        /**
         * Raised only from the add tile, with the position equal to the photo count.
         */
        fun onItemAddClick(position: Int)

        /**
         * Can fire more than once for the same position when several chains finish for one bind.
         * At index 0 the bitmap is only the resized photo.
         */
        fun sendBitmapToActivity(mergedBitmap: Bitmap?, position: Int)

        fun onItemClick(imageArrayList: ArrayList<Image>, position: Int,watermarkArrayListBackground1:ArrayList<String>,
                        watermarkAdapterPosition:Int,mergedTemplateImages: ArrayList<Bitmap>)

        fun onItemEditClick(imageArrayList: ArrayList<Image>,position: Int,imageFromURL:Int)

        fun onItemDeleteClick(imageArrayList: ArrayList<Image>,position: Int)



    }

    /**
     * Each kotterknife binding looks up its view the first time it is accessed, so a layout
     * without a given id fails only on that access. The add-photo layout is never accessed through
     * these properties.
     */
    class PhotosAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val iv_imageDP: ImageView by bindView(R.id.iv_addPhoto)
        val rl_minus: RelativeLayout by bindView(R.id.rl_minus)
        val rl_edit: RelativeLayout by bindView(R.id.rl_edit)
        val rl_photos: RelativeLayout by bindView(R.id.rl_photos)
        val rl_photoBackground: RelativeLayout by bindView(R.id.rl_photoBackground)

    }



}
