// Stand-in for com.github.fishwjy:VideoCompressor (com.vincent.videocompressor.VideoCompress):
// no registry serves it, and its MediaCodec transcoding needs a device. The "compression" here is
// a plain copy of the source file to the destination, done on a worker thread; onStart,
// onProgress, and onSuccess or onFail are called on the main thread, as the real one does.
package com.vincent.videocompressor

import android.os.Handler
import android.os.Looper
import java.io.File

object VideoCompress {

    interface CompressListener {
        fun onStart()
        fun onSuccess()
        fun onFail()
        fun onProgress(percent: Float)
    }

    fun compressVideoLow(srcPath: String, destPath: String, listener: CompressListener) {
        val main = Handler(Looper.getMainLooper())
        if (Looper.myLooper() == Looper.getMainLooper()) listener.onStart() else main.post { listener.onStart() }
        Thread {
            val ok = try {
                copy(File(srcPath.removePrefix("file://")), File(destPath)) { percent ->
                    main.post { listener.onProgress(percent) }
                }
                true
            } catch (e: Exception) {
                android.util.Log.w("VideoCompress", "cannot compress $srcPath", e)
                File(destPath).delete()
                false
            }
            main.post { if (ok) listener.onSuccess() else listener.onFail() }
        }.start()
    }

    private fun copy(src: File, dest: File, progress: (Float) -> Unit) {
        dest.parentFile?.mkdirs()
        val total = src.length().coerceAtLeast(1L)
        var done = 0L
        var lastReported = -10
        src.inputStream().use { input ->
            dest.outputStream().use { output ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    val percent = (done * 100 / total).toInt()
                    if (percent - lastReported >= 10 || (percent == 100 && lastReported < 100)) {
                        lastReported = percent
                        progress(percent.toFloat())
                    }
                }
            }
        }
    }
}
