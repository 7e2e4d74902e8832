/*
 * Receives the compressor's callbacks for one virtual tour file and shows the loading dialog from
 * start until success or failure. Start and end timestamps are written into shared Ref.DoubleRef
 * holders, and each step's time goes through Util.writeFile. Only success hands the output on: it
 * appends destPath to the activity's virtual tour list and builds its thumbnail.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.util.Log
import com.app.KFAgency.util.Util
import com.vincent.videocompressor.VideoCompress
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref

class CompressVirtualToursListener(
    private val startTime: Ref.DoubleRef,
    private val activity: STMProEditProperty2Activity,
    private val endTime: Ref.DoubleRef,
    private val destPath: String
) : VideoCompress.CompressListener {
    override fun onStart() {
        startTime.element = System.currentTimeMillis().toDouble()
        Util.writeFile(
            activity, "Start at: " + SimpleDateFormat(
                "HH:mm:ss", activity.getLocale()
            ).format(Date()) + "\n"
        )
        activity.loadingDialog?.show()
    }

    /**
     * Total seconds are (end - start) / 1000. An end 2500 ms after the start logs "Total: 2.5s".
     */
    override fun onSuccess() {
        endTime.element =
            System.currentTimeMillis().toDouble()
        Util.writeFile(
            activity, "End at: " + SimpleDateFormat(
                "HH:mm:ss", activity.getLocale()
            ).format(
                Date()
            ) + "\n"
        )
        Util.writeFile(
            activity, """
                            Total: ${(endTime.element - startTime.element) / 1000}s
                            
                            """.trimIndent()
        )
        Util.writeFile(activity)
        activity.loadingDialog?.dismiss()
        Log.e("TAG", "onSuccess: destPath $destPath")
        // The path is appended before setThumbnailInVirtualToursList runs, so
        // compressedVirtualToursDestinationPath already contains it during that call.
        activity.compressedVirtualToursDestinationPath.add(destPath)
        activity.setThumbnailInVirtualToursList(destPath)
    }

    /**
     * Failure only logs and closes the dialog; no path is added.
     */
    override fun onFail() {
        endTime.element =
            System.currentTimeMillis().toDouble()
        Util.writeFile(
            activity, "Failed Compress!!!" + SimpleDateFormat(
                "HH:mm:ss", activity.getLocale()
            ).format(
                Date()
            )
        )
        activity.loadingDialog?.dismiss()
    }

    override fun onProgress(percent: Float) {}

}
