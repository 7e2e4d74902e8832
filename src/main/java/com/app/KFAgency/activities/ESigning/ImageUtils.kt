/*
 * Shrinks a Bitmap by JPEG-encoding it at falling quality until the output fits a kilobyte limit,
 * then returns either the bytes or a bitmap decoded from them.
 */
package com.app.KFAgency.activities.ESigning

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class ImageUtils {

    fun compressImageToBytes(image: Bitmap, maxSize : Int): ByteArray {
        return compressImage(image, Bitmap.CompressFormat.JPEG,maxSize)
    }

    fun compressImage(image: Bitmap, maxSize: Int): Bitmap? {
        val bytes  = compressImage(image, Bitmap.CompressFormat.JPEG,maxSize)
        val inputStream = ByteArrayInputStream(bytes)
        return BitmapFactory.decodeStream(inputStream, null, null)
    }

    // Lowers the quality step by step until the result fits into maxSize kilobytes
    fun compressImage(image: Bitmap, compressFormat: Bitmap.CompressFormat, maxSize : Int): ByteArray {
        val outputStream = ByteArrayOutputStream()
        var quality = 100
        image.compress(compressFormat, quality, outputStream)
        // Size counts whole kilobytes by integer division, so 2047 bytes counts as 1. Quality runs
        // 100, 100, 90 … 10, 8 … 0, and if quality 0 still exceeds maxSize, that output is
        // returned.
        while (((outputStream.toByteArray().size / 1024)) > maxSize && quality >= 0) {
            outputStream.reset()
            image.compress(compressFormat, quality, outputStream)
            quality -= (if (quality <= 10) 2 else 10)
        }
        return outputStream.toByteArray()
    }
}
