/*
 * Handles VideoCompress callbacks for a virtual tour video in the same way as the video listener.
 * It times the job through the shared DoubleRefs and logs start, end and total through
 * Util.writeFile. It shows and dismisses the activity's loading dialog. On success it feeds
 * destPath to compressedVirtualToursDestinationPath and setThumbnailInVirtualToursList instead of
 * the video list.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log

import com.app.KFAgency.util.Util
import com.vincent.videocompressor.VideoCompress

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.internal.Ref

class StraightToMarketPro2ActivityCompressVirtualToursListener (private val startTime:Ref.DoubleRef,private val activity:StraightToMarketPro2Activity,private val endTime:Ref.DoubleRef,private val destPath:String):VideoCompress.CompressListener {
    override fun onStart() {
        // This is wall-clock milliseconds, so the later Total line divides the difference by 1000
        // (e.g. 4000 ms gives 4.0s).
        startTime.element = System.currentTimeMillis().toDouble()
        Util.writeFile(
            activity,
            "Start at: " + SimpleDateFormat(
                "HH:mm:ss",
                activity.getLocale()
            ).format(Date()) + "\n"
        )
        activity.loadingDialog?.show()
    }

    override fun onSuccess() {
        endTime.element = System.currentTimeMillis().toDouble()
        Util.writeFile(
            activity,
            "End at: " + SimpleDateFormat(
                "HH:mm:ss",
                activity.getLocale()
            ).format(Date()) + "\n"
        )
        Util.writeFile(
            activity,
            """
                            Total: ${(endTime.element - startTime.element) / 1000}s
                            
                            """.trimIndent()
        )
        Util.writeFile(activity)
        activity.loadingDialog?.dismiss();
        Log.e(
            "TAG",
            "onSuccess: destPath " + destPath
        )
        // Adding the path first keeps the destination list in step with the thumbnails that
        // setThumbnailInVirtualToursList adds.
        activity.compressedVirtualToursDestinationPath.add(destPath)
        activity.setThumbnailInVirtualToursList(destPath)

    }

    override fun onFail() {

        // The failure path records no destination, so a failed tour never appears in the
        // compressed list.
        endTime.element = System.currentTimeMillis().toDouble()
        Util.writeFile(
            activity,
            "Failed Compress!!!" + java.text.SimpleDateFormat(
                "HH:mm:ss",
                activity.getLocale()
            ).format(
                java.util.Date()
            )
        )
        activity.loadingDialog?.dismiss();

    }

    override fun onProgress(percent: Float) {
    }
}
