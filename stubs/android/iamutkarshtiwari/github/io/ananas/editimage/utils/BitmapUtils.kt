// Stand-in for com.github.iamutkarshtiwari:Ananas (editimage.utils.BitmapUtils): no registry
// serves it. Decodes an image file scaled down by a power of two while it stays at least the
// requested size (a requested size of 0 decodes it whole); null when the file can't be decoded.
package iamutkarshtiwari.github.io.ananas.editimage.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {
    fun getSampledBitmap(filePath: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sample = 1
        if (reqWidth > 0 && reqHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= reqWidth && bounds.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2
            }
        }
        return BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sample })
    }
}
