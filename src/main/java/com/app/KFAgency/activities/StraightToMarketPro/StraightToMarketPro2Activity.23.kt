package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.os.AsyncTask
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.util.SharedPref
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.util.ArrayList

// Tasks that load the watermark and template bitmaps and merge them into the photo list items.
class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener,
    FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    lateinit var photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    private var watermarkAdapterPosition = 0

    private var bitmap_background: Bitmap? = null
    var bitmap_watermark: Bitmap? = null

    var mergedTemplateImages: ArrayList<Bitmap>? = ArrayList<Bitmap>()


    /**
     * Loads the template for one photo row and merges it with the photo. watermarkAdapterPosition
     * must be a valid index into the list chosen by orientation, or the lookup throws.
     */
    private inner class getBitmapFromUrl(var bitmap_background: Bitmap?, var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder, var mergedTemplateImages: ArrayList<Bitmap>, var watermarkArrayListBackground1: ArrayList<String>, var watermarkAdapterPosition: Int, var watermarkPortraitArrayListBackground1: ArrayList<String>, var orientation: String) :
        AsyncTask<String?, Void?, Bitmap?>() {
        var bitmap_template: Bitmap? = null
        override fun doInBackground(vararg file: String?): Bitmap? {
            val bitmap: Bitmap?
            if (orientation.equals("landscape")) {
                bitmap = getBitmapFromUrl1(watermarkArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition)
            } else {
                bitmap = getBitmapFromUrl1(watermarkPortraitArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition " + watermarkAdapterPosition)
            }
            return bitmap
        }

        // A null result skips merging, so the row keeps whatever image it already shows.
        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                bitmap_template = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                // Picks the merge by the loaded bitmap's own shape, not by the orientation string.
                // A square template (width == height) goes to the portrait merge.
                if (bitmap_template!!.width > bitmap_template!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape")
                    canvasMergeImage(position, holderSearch, mergedTemplateImages, bitmap_background, bitmap_template)
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait")

                    canvasMergePortraitImage(position, holderSearch, mergedTemplateImages, bitmap_background, bitmap_template)
                }
            }
        }
    }

    /**
     * Loads the user_prof_pic11 watermark, then composes background, template and watermark into
     * the row's image. bitmap_background and bitmapTemplateFromUrl must be non-null here.
     */
    private inner class getBitmapForWatermark(var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
                                              var mergedTemplateImages: ArrayList<Bitmap>, var bitmap_background: Bitmap?,
                                              var bitmapTemplateFromUrl: Bitmap?) :
        AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(SharedPref.getInstance(applicationContext).user_prof_pic11)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                // bitmap_watermark is an activity field, so every running task writes the same
                // slot and the last one to finish wins.
                bitmap_watermark = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")


                // The resize task runs only when both sides differ. A background of, say, 1600x700
                // or 800x950 skips resizing.
                if (bitmap_background!!.width != 1600 && bitmap_background!!.height != 950) {
                    LoadImageTask(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, photosAdapterListener).execute()
                } else {
                    // newBitmap1 is shared across rows, not held per task.
                    newBitmap1 = bitmap_background
                    // Same both-sides rule: a 1600x900 template skips LoadImageTask1.
                    if (bitmapTemplateFromUrl!!.width != 1600 && bitmapTemplateFromUrl!!.height != 1050) {
                        LoadImageTask1(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, photosAdapterListener).execute()

                    } else {
                        holderSearch.iv_imageDP.setImageBitmap(getBitmap(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position))

                    }
                }


                getBitmap(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position)
            }
        }
    }

    /**
     * Portrait counterpart of getBitmapForWatermark. It uses LoadImageTask2/LoadImageTask3 and
     * getBitmapPortrait, and also passes the holder to them.
     */
    private inner class getBitmapPortraitForWatermark(var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder, var mergedTemplateImages: ArrayList<Bitmap>, var bitmap_background: Bitmap?, var bitmapTemplateFromUrl: Bitmap?) :
        AsyncTask<String?, Void?, Bitmap?>() {
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(SharedPref.getInstance(applicationContext).user_prof_pic11)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            if (bitmap != null) {
                bitmap_watermark = bitmap
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                if (bitmap_background!!.width != 1600 && bitmap_background!!.height != 950) {
                    LoadImageTask2(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, holderSearch, photosAdapterListener).execute()
                } else {
                    newBitmap1 = bitmap_background
                    if (bitmapTemplateFromUrl!!.width != 1600 && bitmapTemplateFromUrl!!.height != 1050) {
                        LoadImageTask3(bitmap_background!!, bitmapTemplateFromUrl, holderSearch.iv_imageDP, bitmap_watermark, position, holderSearch, photosAdapterListener).execute()

                    } else {
                        holderSearch.iv_imageDP.setImageBitmap(getBitmapPortrait(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position))

                    }
                }


                getBitmapPortrait(newBitmap1, bitmap_watermark, bitmapTemplateFromUrl, position)
            }
        }
    }

}
