package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import java.io.File

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener, View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    /**
     * A value of 0 selects the no-watermark path in every loader. Any other value starts the
     * watermark merge.
     */
    private var watermarkAdapterPosition = 0

    var mergedTemplateImages: ArrayList<Bitmap> = ArrayList()
    var mergedFloorPlansImages: ArrayList<Bitmap> = ArrayList()
    var mergedFloorPlansImagesFile: ArrayList<File> = ArrayList()


    /**
     * Every loader overwrites this field in onPostExecute and then reads it straight back.
     * onPostExecute runs on the main thread, so the value read there is always that task's own
     * result.
     */
    var bitmap_background: Bitmap? = null

    var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = null

    // Loads a photo from a content URI and either hands it straight to the photos listener
    // or starts the watermark merge for its orientation.
    private inner class getBitmapFromUri(
        var cameraUri: Uri?, var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>, var watermarkArrayListBackground1: ArrayList<String>,
        watermarkAdapterPosition: Int, watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        /**
         * The constructor values are kept as properties so that onPostExecute can forward them
         * unchanged to the merge task.
         */
        var watermarkAdapterPosition = watermarkAdapterPosition
        var watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1

        /**
         * The vararg is ignored; the source always comes from cameraUri given at construction.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUri12(applicationContext, cameraUri)
        }

        override fun onPostExecute(result: Bitmap?) {
            // A null bitmap is dropped silently, so the listener is never called for this
            // position.
            if (result != null) {

                bitmap_background = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                if (watermarkAdapterPosition == 0) {
                    val mergedBitmap = getResizedBitmap(bitmap_background!!, 500)
                    Log.i("position5", position.toString())
                    // This throws if photosAdapterListener was never assigned, because the
                    // assertion is unchecked.
                    photosAdapterListener!!.sendBitmapToActivity(mergedBitmap, position)

                } else
                {

                    // Only a strictly wider image counts as landscape. A square image, for example
                    // 1000x1000, takes the portrait branch.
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

    // Loads a photo from an image URL and either hands it straight to the photos listener
    // or starts the watermark merge for its orientation.
    private inner class getBitmapFromImageURL(
        var cameraUri: String?, var position: Int, var holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        var mergedTemplateImages: ArrayList<Bitmap>, var watermarkArrayListBackground1: ArrayList<String>,
        watermarkAdapterPosition: Int, watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var watermarkAdapterPosition = watermarkAdapterPosition
        var watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1

        /**
         * The vararg is ignored here too. The image URL is the cameraUri string passed to the
         * constructor.
         */
        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUrl1(cameraUri)
        }

        override fun onPostExecute(result: Bitmap?) {
            Log.i("position17", "result-$result")
            if (result != null) {

                bitmap_background = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")

                if (watermarkAdapterPosition == 0) {
                    val mergedBitmap = getResizedBitmap(bitmap_background!!, 500)
                    Log.i("position1", position.toString())
                    // This throws if photosAdapterListener is unset when an unwatermarked photo
                    // arrives.
                    photosAdapterListener!!.sendBitmapToActivity(mergedBitmap, position)

                } else
                {

                    // Same rule as the URI loader: width must exceed height for landscape, so
                    // square images are treated as portrait.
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
            else
            {
                // A failed download is only logged. No placeholder is sent and the position stays
                // without a bitmap.
                Log.e("TAG", "onPostExecute: getBitmapFromUrl null" )
            }
        }
    }



    // Loads a floor plan from a content URI; without a watermark it is resized and saved
    // as a file, otherwise the watermark merge for its orientation is started.
    private inner class getBitmapFromUriForFloor(
        var cameraUri: Uri?,
        var position: Int,
        var holderSearch: FloorPlansAdapter.ViewHolder?,
        var mergedTemplateImages: ArrayList<Bitmap>,
        var watermarkArrayListBackground1: ArrayList<String>,
        watermarkAdapterPosition: Int,
        watermarkPortraitArrayListBackground1: ArrayList<String>
    ) : AsyncTask<String?, Void?, Bitmap?>() {
        var watermarkAdapterPosition = watermarkAdapterPosition
        var watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1

        override fun doInBackground(vararg file: String?): Bitmap? {
            return getBitmapFromUri1ForFloor(this@StraightToMarketPro2Activity, cameraUri)
        }

        override fun onPostExecute(result: Bitmap?) {
            Log.e("water15999", "samiryes")
            // On a null bitmap no file is added, so mergedFloorPlansImagesFile ends up with fewer
            // entries than floor plans loaded.
            if (result != null) {
                bitmap_background = result
                Log.e("water1599", "samiryes")
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                Log.i("water159", "samir$watermarkAdapterPosition")


                 if (watermarkAdapterPosition == 0)
                {
                    Log.i("wateAdapterPosition0", "yes...")
                    Log.i("data1200", "jjjjjj104")

                    val mergedBitmap = getResizedBitmapForFloor(bitmap_background!!, 500)

                    // mergedFloorPlansImages is used only as a one-slot scratch list here. It is
                    // cleared, given this one bitmap, written to a file and cleared again, so it
                    // never holds a bitmap between calls.
                    mergedFloorPlansImages.clear()
                    mergedFloorPlansImages.add(mergedBitmap!!)
                    // mergedFloorPlansImagesFile is never cleared in this path, so every
                    // unwatermarked floor plan adds one more file. Both non-null assertions throw
                    // if the resize or the file write yields null.
                    mergedFloorPlansImagesFile.add(bitmapToFile(this@StraightToMarketPro2Activity, mergedFloorPlansImages[0])!!)
                    mergedFloorPlansImages.clear()

                    Log.d("onCreate", "mergedFloorPlansImagesFile size: "+mergedFloorPlansImagesFile.size)


                }
                else {
                    Log.i("wateAdapterPosition0", "else...")


                    // Square floor plans, where width equals height, fall through to portrait here
                    // as well.
                    if (bitmap_background!!.width > bitmap_background!!.height) {
                        Log.e("TAG", "onBindViewHolder: landscape")
                        getBitmapFromUrlForFloor(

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
                        getBitmapFromUrlForFloor(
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

}
