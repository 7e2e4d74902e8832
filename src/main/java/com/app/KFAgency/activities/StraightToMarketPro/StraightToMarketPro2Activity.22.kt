package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import java.util.ArrayList

class StraightToMarketPro2Activity : AppCompatActivity(),MultiplePermissionsListener, PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener, VirtualToursAdapter.Listener,
    View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener, WatermarkFloorPlansAdapter.Listener,
    VideosLinksAdapter.VideosLinksAdapterListener, VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {

    private var bitmap_background: Bitmap? = null
    private var bitmap_watermark: Bitmap? = null
    var photosAdapterListener : PhotosAdapter.PhotosAdapterListener? = null



    override fun onPermissionRationaleShouldBeShown(
        p0: MutableList<PermissionRequest>?,
        p1: PermissionToken?
    ) {
        // Only a toast is shown; the permission token is neither continued nor cancelled here.
        Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Required by VideosLinksAdapter.VideosLinksAdapterListener; a click does nothing in this
     * screen.
     */
    override fun onVideoLinksItemClick(position: Int) {
    }


    override fun onVideosItemClick(imageArrayList: ArrayList<Bitmap>, position: Int) {
    }

    override fun onVideosItemEditClick(imageArrayList: ArrayList<Image>, position: Int) {
    }

    /**
     * Required by WatermarkAdapter.WatermarkAdapterListener; choosing no watermark does nothing in
     * this screen.
     */
    override fun onNoWatermarkItemClick(position: Int) {
    }

    override fun onNoWatermarkFloorPlansItemClick(position: Int) {
    }

    override fun onVirtualTourLinksItemClick(position: Int) {
    }



    override fun onVirtualToursItemClick(imageArrayList: ArrayList<Bitmap>, position: Int) {
    }

    override fun onVirtualToursItemEditClick(imageArrayList: ArrayList<Image>, position: Int) {
    }

    private fun startTrimActivity(uri: Uri){

    }

    // Scales the landscape background, then hands off to LoadImageTask1 to scale the template.
    private inner class LoadImageTask(
        bitmap_background: Bitmap,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        override fun doInBackground(vararg file: String?): Bitmap? {
            val background = bitmap_background
            // With no background this returns null, so onPostExecute does nothing: nothing is
            // shown and nothing is sent to the listener.
            return if (background == null) {
                null
            } else {
                // Stretches the background to exactly 1800x1200 (3:2) whatever its source aspect
                // ratio; filter=true gives bilinear smoothing.
                Bitmap.createScaledBitmap(background,1800, 1200,true)
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            // Scaling the template only starts after the background has been scaled. The template,
            // position and listener must be non-null here, or the !! throws on the main thread.
            if (result != null && mImageView != null) {
                LoadImageTask1(
                    result,
                    bitmap_template!!,
                    mImageView!!,
                    bitmap_watermark,
                    position!!,
                    photosAdapterListener!!
                ).execute()
            }
        }
    }

    private inner class LoadImageTask1(
        bitmap_background: Bitmap?,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        override fun doInBackground(vararg file: String?): Bitmap? {
            val template = bitmap_template
            return if (template == null) {
                null
            } else {
                // The template comes out 1550x1150, which is 250 px narrower and 50 px shorter
                // than the 1800x1200 landscape background.
                Bitmap.createScaledBitmap(template,1550, 1150,true)
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            val mImageView = this.mImageView
            if (result != null && mImageView != null) {
                // Keeps the scaled template on the task in place of the unscaled source.
                this.bitmap_template = result
                mImageView.setImageBitmap(
                    position?.let {
                        // The position always comes from a non-null Int, so this let always runs
                        // and composes the image.
                        getBitmap(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }
                )
                Log.i("position2", position.toString())
                photosAdapterListener!!.sendBitmapToActivity(
                    position?.let {
                        // getBitmap runs a second time here. The bitmap given to the listener is
                        // composed again rather than taken from the view.
                        getBitmap(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }, position!!
                )
            }
        }
    }

    // Scales the portrait background, then hands off to LoadImageTask3 to scale the template.
    private inner class LoadImageTask2(
        bitmap_background: Bitmap,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var holderSearch: PhotosAdapter.PhotosAdapterViewHolder? = holderSearch
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        override fun doInBackground(vararg file: String?): Bitmap? {
            // This logs the size of the unscaled source, not the scaled output.
            Log.e(
                "TAG",
                "doInBackground: bitmap_background width " + bitmap_background!!.width + " height " + bitmap_background!!.height
            )
            val background = bitmap_background
            return if (background == null) {
                null
            } else {
                // Stretches the portrait background to exactly 2250x2950 whatever its source
                // aspect ratio.
                Bitmap.createScaledBitmap(background,2250, 2950,true)
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            if (result != null && mImageView != null) {
                // The holder is passed through as well, so the second task can restyle the row
                // after composing.
                LoadImageTask3(
                    result,
                    bitmap_template!!,
                    mImageView!!,
                    bitmap_watermark,
                    position!!,
                    holderSearch!!,
                    photosAdapterListener!!
                ).execute()
            }
        }
    }

    private inner class LoadImageTask3(
        bitmap_background: Bitmap?,
        bitmap_template: Bitmap?,
        mImageView: ImageView,
        bitmap_watermark: Bitmap?,
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        photosAdapterListener: PhotosAdapter.PhotosAdapterListener
    ) : AsyncTask<String?, Void?, Bitmap>() {
        var mImageView: ImageView? = mImageView
        var bitmap_background: Bitmap? = bitmap_background
        var bitmap_watermark: Bitmap? = bitmap_watermark
        var position: Int? = position
        var bitmap_template: Bitmap? = bitmap_template
        var holderSearch: PhotosAdapter.PhotosAdapterViewHolder? = holderSearch
        var photosAdapterListener: PhotosAdapter.PhotosAdapterListener? = photosAdapterListener

        override fun doInBackground(vararg file: String?): Bitmap? {
            // This logs the size of the unscaled template.
            Log.e(
                "TAG",
                "doInBackground: bitmap_template width " + bitmap_template!!.width + " height " + bitmap_template!!.height
            )
            val template = bitmap_template
            return if (template == null) {
                null
            } else {
                // The portrait template comes out 2200x2900, which is 50 px smaller in each
                // dimension than the 2250x2950 background.
                Bitmap.createScaledBitmap(template,2200, 2900,true)
            }
        }

        override fun onPostExecute(result: Bitmap?) {
            val mImageView = this.mImageView
            if (result != null && mImageView != null) {
                this.bitmap_template = result
                mImageView.setImageBitmap(
                    position?.let {
                        // The view shows the portrait composition.
                        getBitmapPortrait(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }
                )
                Log.i("position3", position.toString())
                photosAdapterListener!!.sendBitmapToActivity(
                    position?.let {
                        // The listener is handed the result of getBitmap, not getBitmapPortrait.
                        getBitmap(
                            bitmap_background,
                            bitmap_watermark,
                            result,
                            it
                        )
                    }, position!!
                )
                // The row background turns white only after a portrait image has been composed and
                // delivered.
                holderSearch!!.rl_photoBackground.setBackgroundColor(
                    applicationContext.resources.getColor(
                        R.color.bg_white
                    )
                )
                // setRight moves the view's right edge directly. A later layout pass of the parent
                // can set it again.
                holderSearch!!.rl_minus.setRight(10)
                holderSearch!!.rl_edit.setRight(10)
            }
        }
    }


}
