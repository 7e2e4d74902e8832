package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.os.AsyncTask
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
        PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener,
        View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener,
        VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    private var bitmap_background: Bitmap? = null

    private lateinit var floorPlansAdapter: FloorPlansAdapter

    lateinit var mergedTemplateImages: ArrayList<Bitmap>

    private var watermarkAdapterPosition = 0

    // Loads a floor-plan watermark image in the background and merges it into the template.
    private inner class getBitmapFromUrlForFloor(var bitmap_background: Bitmap?, var position: Int, var holderSearch: FloorPlansAdapter.ViewHolder?, mergedTemplateImages: ArrayList<Bitmap>, watermarkArrayListBackground1: ArrayList<String>,
                                                 watermarkAdapterPosition: Int, watermarkPortraitArrayListBackground1: ArrayList<String>, orientation: String) : AsyncTask<String?, Void?, Bitmap?>() {
        var bitmap_template: Bitmap? = null
        var mergedTemplateImages: ArrayList<Bitmap>
        var watermarkArrayListBackground1: ArrayList<String>
        var watermarkAdapterPosition = 0
        var watermarkPortraitArrayListBackground1: ArrayList<String>
        var orientation = ""

        override fun doInBackground(vararg file: String?): Bitmap? {
            val bitmapFromUrl1ForFloor: Bitmap?
            if (orientation == "landscape") {
                bitmapFromUrl1ForFloor = getBitmapFromUrl1ForFloor(watermarkArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition $watermarkAdapterPosition")
            } else {
                bitmapFromUrl1ForFloor = getBitmapFromUrl1ForFloor(watermarkPortraitArrayListBackground1[watermarkAdapterPosition])
                Log.e("TAG", "doInBackground: watermarkAdapterPosition $watermarkAdapterPosition")
            }
            return bitmapFromUrl1ForFloor
        }

        override fun onPostExecute(result: Bitmap?) {
            // A null result skips the merge and leaves the holder unchanged.
            if (result != null) {
                bitmap_template = result
                Log.e("TAG", "getBitmapFromUrl onPostExecute: ")
                // The merge routine follows the downloaded bitmap's own shape, not the orientation
                // string; a square image (width equal to height) takes the portrait path.
                if (bitmap_template!!.width > bitmap_template!!.height) {
                    Log.e("TAG", "onBindViewHolder: landscape")
                    // floorPlansAdapter is lateinit in the enclosing activity and must be assigned
                    // before this runs.
                    floorPlansAdapter.canvasMergeImage(position, holderSearch!!, mergedTemplateImages, bitmap_background, bitmap_template)
                } else {
                    Log.e("TAG", "onBindViewHolder: portrait")
                    floorPlansAdapter.canvasMergePortraitImage(position, holderSearch!!, mergedTemplateImages, bitmap_background, bitmap_template)
                }
            }

        }

        /**
         * This block comes after the property declarations, so it runs after them and its values
         * replace the defaults.
         */
        init {
            this.mergedTemplateImages = mergedTemplateImages
            this.watermarkArrayListBackground1 = watermarkArrayListBackground1
            this.watermarkAdapterPosition = watermarkAdapterPosition
            this.watermarkPortraitArrayListBackground1 = watermarkPortraitArrayListBackground1
            this.orientation = orientation
        }
    }

}
