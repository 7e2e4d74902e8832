package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.models.GetWatermarkResponse
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.SharedPref
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.nguyenhoanglam.imagepicker.model.Image
import org.json.JSONException
import retrofit2.Call
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.net.URL
import java.net.URLConnection
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.util.ArrayList
import java.util.Locale
import kotlin.math.roundToInt

class StraightToMarketPro2Activity : AppCompatActivity(), MultiplePermissionsListener,
    PhotosAdapter.PhotosAdapterListener, FloorPlansAdapter.Listener, VideosAdapter.Listener,
    VirtualToursAdapter.Listener, View.OnClickListener, WatermarkAdapter.WatermarkAdapterListener,
    WatermarkFloorPlansAdapter.Listener, VideosLinksAdapter.VideosLinksAdapterListener,
    VirtualToursLinksAdapter.VirtualToursLinksAdapterListener {
    private lateinit var newBitmap: Bitmap
    private var editedImageArrayList: ArrayList<Image> = ArrayList()
    private var mergedTemplateImages: ArrayList<Bitmap?> = ArrayList()

    /**
     * The overlay and indicator are shown together, so touches are blocked while the indicator
     * runs.
     */
    private fun showRestoreProgress() {
        rl_transparent.visibility = View.VISIBLE
        avl.show()
        avl.visibility = View.VISIBLE
    }

    private fun hideRestoreProgress() {
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
    }

    fun bitmapToFile(context: Context?, bitmap: Bitmap): File? {
        var file: File? = null
        try {
            Log.d("onCreate", "bitmapToFile: change executed")
            // The millisecond timestamp plus a random 0..10000 suffix keeps names distinct when
            // several files are written in the same millisecond.
            file = File(
                cacheDir.absolutePath + File.separator + "IMG_" + System.currentTimeMillis() + "_"
                        + (0..10000).random() + ".jpg"
            )
            file.createNewFile()

            // PNG ignores the quality argument
            val bos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
            val bitmapData = bos.toByteArray()

            val fos = FileOutputStream(file)
            fos.write(bitmapData)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Failures are only logged, so a non-null result can still point at an empty or missing
        // file.
        return file
    }

    @Throws(ParseException::class)
    fun parseCurrency(amount: String, locale: Locale?): BigDecimal {
        val format = NumberFormat.getNumberInstance(locale)
        if (format is DecimalFormat) {
            format.isParseBigDecimal = true
        }
        // Everything except digits, '.' and ',' is stripped first, so currency symbols, spaces and
        // a minus sign are dropped and negative amounts parse as positive. The locale decides
        // which separator is decimal: "$1,234.50" in Locale.US and "1.234,50 €" in Locale.GERMANY
        // both give 1234.50. Input with no digits left throws ParseException.
        return format.parse(amount.replace("[^\\d.,]".toRegex(), "")) as BigDecimal
    }

    fun getBitmapFromUri1(mContext: Context, sendUri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        Log.d("onCreate", "getBitmapFromUri1: " + sendUri)
        try {
            // A null uri, an unreadable uri or undecodable data all end in the catch blocks and
            // return null.
            bitmap = BitmapFactory.decodeStream(
                mContext.contentResolver.openInputStream(
                    sendUri!!
                )
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap? {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        // The longer side becomes maxSize and the other side keeps the aspect ratio, truncated.
        // 4000x3000 with maxSize 1000 gives 1000x750. A square goes to the else branch, and
        // smaller images are scaled up.
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            // A very thin image can truncate to 0 here; for example, 5000x2 at maxSize 1000 gives
            // height 0, and createScaledBitmap then throws IllegalArgumentException.
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    private fun getWatermark() {
        val apiService =
            apiClient.sendHeader(this@StraightToMarketPro2Activity)
                .create(ApiService::class.java)
        try {
            apiService.getUserWatermark()
                .enqueue(object : retrofit2.Callback<GetWatermarkResponse?> {
                    override fun onResponse(
                        call: Call<GetWatermarkResponse?>,
                        response: retrofit2.Response<GetWatermarkResponse?>
                    ) {
                        val resp = response.body()
                        // Only codes 200 and 601 hide the overlay here; any other code leaves it
                        // as it is.
                        if (resp!!.serverResponse.code == 200) {
                            try {
                                if (resp.result.user_watermark_image.path != null) {
                                    // The path goes both to the shared static field and to
                                    // SharedPref, and only when the server sent one.
                                    STMProActivity.watermark_img =
                                        resp.result.user_watermark_image.path
                                    SharedPref.getInstance(applicationContext).saveUser_prof_pic1(
                                        resp.result.user_watermark_image.path
                                    )
                                    Log.i(
                                        "waterprofile",
                                        STMProActivity.watermark_img
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                        } else if (resp.serverResponse.code == 601) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            // Code 601 also resets the BD counters held in BDActivity.
                            BDActivity.newCount = 0
                            BDActivity.oldBDIds_list.clear()
                        }
                    }

                    override fun onFailure(call: Call<GetWatermarkResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@StraightToMarketPro2Activity,
                            "Some error occurred in the server", Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun getBitmapPortrait(
        bitmap_background: Bitmap?,
        bitmap_watermark: Bitmap?,
        bitmap_template: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ")
        Log.e("TAG", "getBitmap: ")
        try {
            val h: Int
            h = bitmap_template!!.height
            val scale_factor_template =
                Math.min(710.0f / bitmap_template.width, 710.0f / bitmap_template.height)
            val width_template: Float
            width_template = Math.round(bitmap_template.width * scale_factor_template).toFloat()
            val height_template: Float
            height_template = Math.round(scale_factor_template * bitmap_template.height).toFloat()
            // The portrait canvas is a fixed 2200x2900 whatever the inputs. The background and
            // template are drawn unscaled at (0, 10), so anything beyond that size is clipped.
            val bitmapTemplate = Bitmap.createBitmap(
                2200,
                2900,
                Bitmap.Config.ARGB_8888
            )
            // newBitmap is assigned before any drawing, so an exception after this point returns
            // the partly drawn canvas. An exception before it, such as a null template, returns
            // whatever an earlier call left there.
            newBitmap = bitmapTemplate
            val canvasTemplate = Canvas(newBitmap)
            canvasTemplate.drawBitmap(
                bitmap_background!!,
                0f,
                0f + 10f,
                null
            )
            canvasTemplate.drawBitmap(
                bitmap_template, 0f, 0f + 10f,
                null
            )
            if (bitmap_watermark != null) {
                println("canvas image " + (canvasTemplate.height - bitmap_watermark.height).toFloat())

                // The portrait watermark is scaled so its longer side is 1250, then adjusted by
                // +15 width and -35 height. A 500x250 watermark scales by 2.5 to 1250x625 and ends
                // as 1265x590.
                val scale_factor =
                    Math.min(1250.0f / bitmap_watermark.width, 1250.0f / bitmap_watermark.height)
                val scaledWidth: Int
                scaledWidth = Math.round(bitmap_watermark.width * scale_factor) + 15
                val scaledHeight: Int
                scaledHeight = Math.round(bitmap_watermark.height * scale_factor) - 35
                val b = Bitmap.createScaledBitmap(
                    bitmap_watermark,
                    scaledWidth,
                    scaledHeight, true
                )

                // horizontal flip matrix; it is built but not applied to the drawn watermark
                val flip = Matrix()
                flip.postScale(-1f, 1f, b.width / 2f, b.height / 2f)
                // The watermark is right-aligned with its bottom 10 px above the canvas bottom.
                // For 1265x590 it lands at x = 935, y = 2300.
                canvasTemplate.drawBitmap(
                    b,
                    (canvasTemplate.width - b.width).toFloat(),
                    canvasTemplate.height - b.height - 10f,
                    null
                )
            }
        } catch (e: Exception) {
        }
        return newBitmap
    }

    private fun getBitmap(
        bitmap_background: Bitmap?,
        bitmap_watermark: Bitmap?,
        bitmap_template: Bitmap?,
        position: Int
    ): Bitmap? {
        println("bittt ")
        Log.e("TAG", "getBitmap: ")
        try {
            val extraHeight = bitmap_template!!.height * 1.0
            val scale_factor_template =
                Math.min(710.0f / bitmap_template.width, 710.0f / bitmap_template.height)
            val width_template: Float
            width_template = Math.round(bitmap_template.width * scale_factor_template).toFloat()
            val height_template: Float
            height_template = Math.round(scale_factor_template * bitmap_template.height).toFloat()
            // The canvas is as wide as the template and twice its height, because extraHeight
            // equals the template height. A 1080x1350 template gives a 1080x2700 canvas.
            val bitmapTemplate = Bitmap.createBitmap(
                bitmap_template.width,
                (bitmap_template.height + extraHeight).roundToInt(),
                Bitmap.Config.ARGB_8888
            )
            newBitmap = bitmapTemplate
            val canvasTemplate = Canvas(newBitmap)
            // The background and the template share the same offset, y = 590. They are drawn
            // unscaled, background first, so transparent template areas show the background
            // beneath.
            canvasTemplate.drawBitmap(
                bitmap_background!!,
                0f,
                590f,
                null
            )
            canvasTemplate.drawBitmap(
                bitmap_template, 0f, 590f,
                null
            )
            if (bitmap_watermark != null) {
                println("canvas image " + (canvasTemplate.height - bitmap_watermark.height).toFloat())

                // The watermark is scaled so its longer side is 710, then it gets 15 more pixels
                // of width and 35 fewer of height. A 400x200 watermark scales by 1.775 to 710x355
                // and ends as 725x320.
                val scale_factor =
                    Math.min(710.0f / bitmap_watermark.width, 710.0f / bitmap_watermark.height)
                val scaledWidth: Int
                scaledWidth = Math.round(bitmap_watermark.width * scale_factor) + 15
                val scaledHeight: Int
                scaledHeight = Math.round(bitmap_watermark.height * scale_factor) - 35
                val b = Bitmap.createScaledBitmap(
                    bitmap_watermark,
                    scaledWidth,
                    scaledHeight, true
                )

                // horizontal flip matrix; it is built but not applied to the drawn watermark
                val flip = Matrix()
                flip.postScale(-1f, 1f, b.width / 2f, b.height / 2f)
                // The watermark sits flush with the right edge, with its bottom 500 px above the
                // canvas bottom. On a 1080x2700 canvas a 725x320 watermark lands at x = 355, y =
                // 1880.
                canvasTemplate.drawBitmap(
                    b,
                    (canvasTemplate.width - b.width).toFloat(),
                    canvasTemplate.height - b.height - 500f,
                    null
                )
            }
        } catch (e: Exception) {
        }
        return newBitmap
    }

    fun canvasMergePortraitImage(
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        mergedTemplateImages: ArrayList<Bitmap?>,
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

    fun getBitmapFromUri12(mContext: Context, sendUri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(
                mContext.contentResolver.openInputStream(
                    sendUri!!
                )
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun getBitmapFromUrl1(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var stream: BufferedInputStream? = null
        var inputStream: InputStream? = null
        try {
            // This is blocking network I/O; Android throws NetworkOnMainThreadException if it runs
            // on the main thread.
            val connection: URLConnection =
                URL(url).openConnection()
            connection.connect()

            // input stream to read file - with 8k buffer
            inputStream = connection.getInputStream()

            stream = BufferedInputStream(inputStream, 8192)
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // close buffer
            try {
                // Closing the buffered stream also closes inputStream, so the second close does
                // nothing further.
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    fun canvasMergeImage(
        position: Int,
        holderSearch: PhotosAdapter.PhotosAdapterViewHolder,
        mergedTemplateImages: ArrayList<Bitmap?>,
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

    fun sendEditedImage(
        mainBitmap: Bitmap?,
        editedImageArrayList: ArrayList<Image>,
        editedImagePosition: Int
    ) {
        editedImageArrayList.size
    }

    fun rotateImage2(source: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        // The result is a new bitmap with rotated bounds; 90 degrees turns 400x300 into 300x400.
        // Filtering smooths angles that are not multiples of 90.
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }

    fun getBitmapFromUri1ForFloor(mContext: Context, sendUri: Uri?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            bitmap = BitmapFactory.decodeStream(
                mContext.contentResolver.openInputStream(
                    sendUri!!
                )
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun getResizedBitmapForFloor(image: Bitmap, maxSize: Int): Bitmap? {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    fun getBitmapFromUrl1ForFloor(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var stream: BufferedInputStream? = null
        var inputStream: InputStream? = null
        try {
            val connection: URLConnection =
                URL(url).openConnection()
            connection.connect()

            // input stream to read file - with 8k buffer
            inputStream = connection.getInputStream()

            stream = BufferedInputStream(inputStream, 8192)
            bitmap = BitmapFactory.decodeStream(stream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // close buffer
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return bitmap
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
       openVideoCapture()
    }
}
