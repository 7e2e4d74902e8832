/*
 * Handles callbacks from a VideoCompress job for a recorded or picked video. It stamps start and
 * end times into the shared DoubleRefs and writes timestamped lines through Util.writeFile. It
 * shows the activity's loading dialog when the job starts and dismisses it on success or failure.
 * Only a successful job adds destPath to the activity's compressed video paths and asks the
 * activity to show a thumbnail for it.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log

import com.app.KFAgency.util.Util
import com.vincent.videocompressor.VideoCompress

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.internal.Ref

class StraightToMarketPro2ActivityCompressVideoNewListener(
    private val startTime: Ref.DoubleRef,
    private val activity: StraightToMarketPro2Activity,
    private val endTime: Ref.DoubleRef,
    private val destPath: String
) : VideoCompress.CompressListener {
    override fun onStart() {
        // The time is stored in milliseconds, and onSuccess subtracts it from endTime to get the
        // duration.
        startTime.element = System.currentTimeMillis().toDouble()
        Util.writeFile(
            activity,
            "Start at: " + SimpleDateFormat(
                "HH:mm:ss",
                activity.getLocale()
            ).format(Date()) + "\n"
        )
        activity.loadingDialog?.show();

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
        // The elapsed milliseconds are divided by 1000 for seconds, so a start of 1000 and an end
        // of 3500 give "Total: 2.5s".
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
        // The path is recorded before the thumbnail call, so the list already holds it when
        // setThumbnailInVideoList runs.
        activity.compressedVideosDestinationPath.add(destPath)
        activity.setThumbnailInVideoList(destPath)

    }

    override fun onFail() {
        // On failure destPath is neither recorded nor given a thumbnail, and only the failure time
        // is logged.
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

    /**
     * Progress updates are ignored, so the dialog gives no percentage.
     */
    override fun onProgress(percent: Float) {
    }

}
