package com.app.KFAgency.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Objects

class DownLoadFileAndSave {
    // This method is to save PDF files in respective folder depending on sdk version
    fun downloadAndSaveFile(
        context: Context, fileURL: String?, directory: File?,
        fileName: String
    ): Uri? {
        // Stays null unless a copy finishes; any exception is logged and null is returned.
        var uriToCurrentFile: Uri? = null
        try {
            // Below Android 10 bytes go straight to the given File. From Android 10 on, scoped
            // storage means writing through a MediaStore entry instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Both streams are closed when the copy ends or fails.
                FileOutputStream(directory).use { copyDownload(fileURL, it) }
                val dest = Environment.getExternalStorageDirectory().toString() + "/pdf/" + fileName
                uriToCurrentFile = Uri.fromFile(File(dest))
                Log.d("theException", "the uri is $uriToCurrentFile")
            } else {
                val resolver = context.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/PDF")
                // Places the file under Downloads/TestFolder in shared storage.
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + File.separator + "TestFolder"
                )
                // insert can return null; then nothing is downloaded and null is returned.
                val uri = resolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                // Errors during the copy are caught here, leaving uriToCurrentFile null and
                // removing the entry.
                if (uri != null) try {
                    resolver.openOutputStream(Objects.requireNonNull(uri))!!.use { copyDownload(fileURL, it) }
                    // Set only after the whole copy succeeds, so an interrupted download never
                    // yields a Uri.
                    uriToCurrentFile = uri
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("excepyi", "exception $e")
                    resolver.delete(uri, null, null)
                }
            }
        } catch (e: Exception) {
            Log.d("theException", "the exception is $e")
        }
        return uriToCurrentFile
    }

    /** Copies the body of a GET on [fileURL] into [out], closing the response stream after. */
    private fun copyDownload(fileURL: String?, out: OutputStream) {
        val urlConnection = URL(fileURL).openConnection() as HttpURLConnection
        urlConnection.requestMethod = "GET"
        urlConnection.connect()
        urlConnection.inputStream.use { it.copyTo(out) }
    }
}
