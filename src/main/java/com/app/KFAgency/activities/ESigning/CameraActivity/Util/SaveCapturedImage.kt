/*
 * Renders a list of bitmaps into a PDF with one page per bitmap, saves it to shared storage and
 * returns its Uri. On Android Q and later the file is inserted into Downloads through MediaStore;
 * older versions write it straight to external storage and return a file Uri. Both paths pass an
 * open stream to the private writer. Any failure leaves the returned Uri null.
 */
package com.app.KFAgency.activities.ESigning.CameraActivity.Util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class SaveCapturedImage {
    var uri: Uri? = null
    fun createDiretoryForSaveImage(
        context: Context,
        convertedImage: ArrayList<Bitmap>,
        fileName: String,
        screenType: String
    ): Uri? {
        // Reset first, so a failed call never returns the Uri left by an earlier successful call.
        this.uri = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Scoped storage: save the PDF into Downloads through MediaStore
                val resolver = context.contentResolver
                val cv = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.pdf")
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/PDF")
                    put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DOWNLOADS + File.separator + "Northwind"
                    )
                }
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv)
                uri?.let {
                    // If no stream can be opened, the !! throws, the catch below logs it and null
                    // is returned.
                    resolver.openOutputStream(it)!!.use { outputStream ->
                        this.uri = saveImagePdfIntoFile(outputStream, convertedImage, uri, screenType)
                    }
                }
            } else {
                val storePath =
                    File(Environment.getExternalStorageDirectory().toString(), "/northwindSharedDirectory/")
                if (!storePath.exists()) {
                    // If the directory cannot be created, opening the FileOutputStream throws and
                    // the call returns null.
                    storePath.mkdir()
                }
                val file = File(storePath, "$fileName.pdf")
                val filesOutputStream: OutputStream?
                filesOutputStream = FileOutputStream(file)
                val uri = Uri.fromFile(file)
                // The use block closes the stream after the writer finishes, even if writing
                // throws.
                this.uri = filesOutputStream.use { saveImagePdfIntoFile(it, convertedImage, uri, screenType) }
            }
        } catch (e: Exception) {
            Log.d("theException", "the exception is $e")
        }
        // If this call fails before assignment, null is returned.
        return this.uri
    }

    private fun saveImagePdfIntoFile(
        fileOutputStream: OutputStream,
        convertedImage: ArrayList<Bitmap>,
        imageUri: Uri,
        screenType: String
    ): Uri {
        try {
            val pdfDocument = android.graphics.pdf.PdfDocument()
            for (i in 0 until convertedImage.size) {
                val pageNumber = i + 1
                val bmp = convertedImage[i]
                // Each page takes the bitmap's pixel size and a 1-based number, so a 1080x1920
                // bitmap at index 0 becomes a 1080x1920 page 1.
                val pageInfo = android.graphics.pdf.PdfDocument.PageInfo.Builder(
                    bmp.width, bmp.height, pageNumber
                ).create()
                val page = pdfDocument.startPage(pageInfo)
                val canvas = page.canvas
                val paint = Paint()
                paint.color = Color.BLUE
                // The blue fill shows only through transparent bitmap pixels, because the bitmap
                // is drawn at the origin over a page of its own size.
                canvas.drawPaint(paint)
                canvas.drawBitmap(bmp, 0f, 0f, null)
                pdfDocument.finishPage(page)
                // Bitmaps are recycled only for this screen type, after their page is finished;
                // for other screen types the caller's bitmaps stay usable.
                if (screenType == "cusTomCamera") {
                    bmp.recycle()
                }
            }
            // The document is written before it is closed, and the stream is left open for the
            // caller's use block to close.
            pdfDocument.writeTo(fileOutputStream)
            pdfDocument.close()
            Log.d("cpdeeffff", "code is working  createdirectory close")
        } catch (e: Exception) {
            Log.d("cpdeeffff", "exception  $e")
            throw e
        }
        // Returned only when writing succeeded; exceptions here are logged and rethrown.
        return imageUri
    }
}
