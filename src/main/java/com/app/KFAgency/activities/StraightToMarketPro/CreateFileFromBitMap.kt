/*
 * Saves a bitmap as a JPEG at quality 90 in a saved_images folder under external storage. It
 * returns the new file, or null if compressing or writing throws.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.graphics.Bitmap
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

object CreateFileFromBitMap {
     operator fun invoke(finalBitmap: Bitmap): File? {
        Log.d("jdoe", "finalBitmap sent: $finalBitmap")

        val root = Environment.getExternalStorageDirectory().toString()
        val myDir = File("$root/saved_images")
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        val generator: Random = Random
        // The name joins the current milliseconds with a random number from 0 to 10000 inclusive,
        // such as IMG_<millis>_42.jpg. An existing file with that name is deleted first.
        val random = (0..10000).random(generator)
        val fname = "IMG_" + System.currentTimeMillis() + "_" + random + ".jpg"
        val file = File(myDir, fname)
        if (file.exists()) file.delete()
        // createNewFile sits outside the try block, so an IOException here reaches the caller
        // instead of producing null.
        file.createNewFile()
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
            out.close()
            Log.d("jdoe", "success file returned: $file")

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("jdoe", "failure file returned: $file")
            return null
        }
        return file
    }
}
