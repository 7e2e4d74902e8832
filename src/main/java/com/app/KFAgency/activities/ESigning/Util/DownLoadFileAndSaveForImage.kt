package com.app.KFAgency.activities.ESigning.Util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownLoadFileAndSaveForImage {

    /**
     * Downloads fileURL and saves it. Below Android Q the bytes go to the file given as directory;
     * from Q on they go to a new MediaStore Downloads entry. Returns that Uri, or null when any
     * step fails.
     */
    fun downloadAndSaveFile(
        context: Context,
        fileURL: String?,
        directory: File?,
        fileName: String
    ): Uri? {
        var returnedUri: Uri? = null

        try {

            var newUri: Uri? = null

            // Below Q the returned Uri is the directory file the bytes were written to.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val outs = FileOutputStream(directory)
                outs.use {
                    val url = URL(fileURL)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.requestMethod = "GET"
                    connection.connect()

                    val ins = connection.inputStream
                    ins.use {
                        var read: Int
                        val buffer = ByteArray(1024)

                        // read returns -1 at end of stream; each pass copies up to 1024 bytes, only the
                        // count actually read.
                        while (ins.read(buffer).also { read = it } > 0) {
                            outs.write(buffer, 0, read)
                        }
                    }
                    outs.close()
                }

                returnedUri = Uri.fromFile(directory)

                return returnedUri
            }

            val resolver = context.contentResolver
            // the contentvalues() is a dictionary for storing values with key value pairs
            val contentValues = ContentValues().apply {
                // this constant represent the file name
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                //constant represents the file type
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")

                // relative path of the folder the file is saved in
                 put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}${File.separator}TestFolder")
            }


            // insert returns null when the entry can't be created; then nothing is downloaded and
            // null is returned.
            newUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)

            if(newUri != null) {
                try {
                    // open the newly created file for writing
                    val outputStream = resolver.openOutputStream(newUri)!!
                    outputStream.use {
                        val url = URL(fileURL)
                        // open a stream to connect to the file url from the website
                        val connection = url.openConnection() as HttpURLConnection
                        try {
                            connection.requestMethod = "GET"
                            connection.connect()

                            // read the whole file as stream of zero and ones into buffer
                            val ins = connection.inputStream
                            ins.use {
                                var read: Int
                                val buffer = ByteArray(1024)

                                while (ins.read(buffer).also { read = it } > 0) {
                                    outputStream.write(buffer, 0, read)
                                }
                            }
                        } finally {
                            connection.disconnect()
                        }
                        outputStream.close()
                    }

                    // the file is now saved on the user device
                    returnedUri = newUri
                } catch (exception :Exception) {
                    exception.printStackTrace()
                    Log.d("excepyi","exception $exception")
                    resolver.delete(newUri, null, null)
                }
            }

        } catch (exception: Exception) {
            Log.d("theException","the exception is $exception")
        }
        return returnedUri
    }

}
