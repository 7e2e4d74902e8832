/*
 * Writes a bitmap as a PNG into the public Pictures/KFAgency folder. From Android 10 it goes
 * through MediaStore; before that it uses a direct file and then a media scan. Every failure path
 * comes back as false rather than throwing.
 */
package com.app.KFAgency.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Saves images to the device gallery.
 */
object FileIO {

    /**
     * The same folder name FileUtils uses for edited images.
     */
    private const val FOLDER_NAME = "KFAgency"

    /**
     * Writes the bitmap as a PNG into Pictures/KFAgency and makes it visible in the gallery.
     * Returns whether the whole image was written. Runs blocking I/O, so call it off the main
     * thread.
     */
    fun saveFile(context: Context, bitmap: Bitmap): Boolean {
        val fileName = "IMG_" + System.currentTimeMillis() + ".png"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + FOLDER_NAME)
                }
                // A null from insert or from openOutputStream ends the save with false.
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return false
                val stream = context.contentResolver.openOutputStream(uri) ?: return false
                write(stream, bitmap)
            } else {
                val folder = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    FOLDER_NAME
                )
                // If mkdirs fails, FileOutputStream below throws and the catch returns false.
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val file = File(folder, fileName)
                val saved = write(FileOutputStream(file), bitmap)
                // Only a complete write goes to the media scanner; the null callback means nothing
                // waits for the scan to finish.
                if (saved) {
                    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/png"), null)
                }
                saved
            }
        } catch (e: Exception) {
            // Any exception, such as an I/O or permission error, is printed and turned into false.
            e.printStackTrace()
            false
        }
    }

    private fun write(stream: OutputStream, bitmap: Bitmap): Boolean {
        // use closes the stream even if compress throws, and also on the return from inside the
        // block.
        stream.use {
            // PNG is lossless, so the quality argument of 100 is ignored.
            val written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.flush()
            return written
        }
    }
}
