/*
 * Downloads a file over HTTP GET and returns a Uri for the saved copy, or null. On Android Q and
 * later, the file is written through MediaStore into a Downloads subfolder, and the call returns
 * the content Uri of the new entry. On older versions, the file is written to saveDir plus
 * file_name, and the call returns a FileProvider Uri for it. The network work is done on the
 * calling thread.
 */
package com.app.KFAgency.activities.Projects.share_module

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class HttpDownloadUtility {
    companion object {
        /**
         * Only the pre-Q path uses this buffer size. The MediaStore path reads in 1024-byte
         * chunks.
         */
        private const val BUFFER_SIZE = 4096

        /**
         * On Q and later, saveDir is not used, and any exception is caught, so the call returns
         * null. On older versions, an exception from the connection, the stream or the file is
         * passed on to the caller.
         */
        fun downloadFile(
            context: Context,
            fileURL: String,
            saveDir: String,
            file_name: String
        ): Uri? {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, file_name)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/PDF")
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + File.separator + "TestFolder"
                )
                // insert creates the Downloads entry before any bytes arrive. When it returns
                // null, the method skips the download and returns null at the end.
                val uri: Uri? = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                if (uri != null) {
                    var outputStream: OutputStream? = null
                    var urlConnection: HttpURLConnection? = null
                    var inputStream: InputStream? = null
                    try {
                        // If openOutputStream returns null, !! throws, and the catch below deletes
                        // the entry that was just inserted.
                        outputStream = resolver.openOutputStream(uri)!!
                        val url = URL(fileURL)
                        urlConnection = url.openConnection() as HttpURLConnection
                        urlConnection.requestMethod = "GET"
                        urlConnection.connect()
                        inputStream = urlConnection.inputStream
                        val buffer = ByteArray(1024)
                        var len = 0
                        // read stores its count in len through also, and the loop stops when read
                        // returns -1 at end of stream. Each write copies only len bytes, so a
                        // final short read such as 452 bytes does not copy stale bytes from the
                        // 1024-byte buffer.
                        while (inputStream!!.read(buffer).also { len = it } > 0) {
                            outputStream.write(buffer, 0, len)
                        }
                        outputStream.close()


                        return uri
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.d("excepyi", "exception $e")
                        // Removing the inserted row means a failed download leaves no empty or
                        // partial Downloads entry. Control then falls through to the final return
                        // of null.
                        resolver.delete(uri, null, null)
                    } finally {
                        outputStream?.close()
                        inputStream?.close()
                        urlConnection?.disconnect()
                    }
                }
            } else {
                val url = URL(fileURL)
                val httpConn = url.openConnection() as HttpURLConnection
                // Reading responseCode opens the connection implicitly. Any code other than 200
                // goes to the else branch, which returns null without creating a file.
                val responseCode = httpConn.responseCode
                var fileName: String
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // obtains response headers
                    val disposition = httpConn.getHeaderField("Content-Disposition")
                    val contentType = httpConn.contentType
                    val contentLength = httpConn.contentLength
                    // The response headers are only logged here. The saved name always comes from
                    // the caller's file_name.
                    fileName = file_name
                    println("Content-Type = $contentType")
                    println("Content-Disposition = $disposition")
                    println("Content-Length = $contentLength")
                    println("fileName = $fileName")
                    // opens input stream from the HTTP connection
                    val inputStream = httpConn.inputStream
                    // The path is a plain concatenation, so saveDir must end with a separator. For
                    // example, "/sdcard/dir/" plus "a.pdf" gives "/sdcard/dir/a.pdf".
                    val saveFilePath: String = saveDir + fileName
                    println("Full path 2: $saveFilePath")
                    // opens an output stream to save into file
                    val outputStream =
                        FileOutputStream(saveFilePath)
                    var bytesRead = -1
                    val buffer = ByteArray(BUFFER_SIZE)
                    try {
                        // The finally block closes the file and the stream even when a read or a
                        // write throws. The exception still reaches the caller.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    } finally {
                        outputStream.close()
                        inputStream.close()
                        httpConn.disconnect()
                    }
                    println("File downloaded")
                } else {
                    println("No file to download. Server replied HTTP code: $responseCode")
                    httpConn.disconnect()
                    return null
                }
                httpConn.disconnect()
                // The Uri is built from the path once the file has been downloaded. getUriForFile
                // throws IllegalArgumentException if the authority or its configured paths do not
                // cover this file.
                val filePath = saveDir + file_name
                val file = File(filePath)
                return FileProvider.getUriForFile(
                    context,
                    "com.app.KFAgency.fileprovider",
                    file
                )
            }
            // Only the Q-and-later branch reaches this line, either when insert returned null or
            // after a caught exception.
            return null
        }

    }
}
