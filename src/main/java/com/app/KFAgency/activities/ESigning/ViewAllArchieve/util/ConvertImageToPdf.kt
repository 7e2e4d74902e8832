package com.app.KFAgency.activities.ESigning.ViewAllArchieve.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileOutputStream

/**
 * Decodes the image at uri and writes it out as a PDF while the object is being built, so
 * constructing one does file I/O.
 */
class ConvertImageToPdf(
    val context: Context,
    val uri:Uri,
   val fileName:String
    ) {
    val convertedImage = arrayListOf<Bitmap>()
     lateinit var bitmap2: Bitmap
    init {
        // Decoding runs outside the try below, so an unreadable uri throws from the constructor.
        convertUriPathToBitmap()
    }

    //Converting an Uri path in Bitmap
    private fun convertUriPathToBitmap() {
        // ImageDecoder exists from API 28 onward; older releases fall back to
        // MediaStore.Images.Media.getBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            convertedImage.add(ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver,uri)))
            bitmap2=(ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.contentResolver,uri)) { decoder, _, _ ->
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
            })
        }
        else{
            convertedImage.add(MediaStore.Images.Media.getBitmap(context.contentResolver,uri))
            bitmap2=(MediaStore.Images.Media.getBitmap(context.contentResolver,uri))
        }
        // The output directory comes from this literal, not from the constructor's fileName.
        convertImageToPdf("affluenceSharedDirectory")
    }

    //converting bitmap to pdf
    private fun convertImageToPdf(fileName:String) {
        // An empty name skips writing altogether.
        if (fileName.isNotEmpty()) {
            //Create a pdf file document
            val destination = File(Environment.getExternalStorageDirectory().path, "/$fileName/")
            // mkdir creates only the last path level.
            if (!destination.exists()) {
                destination.mkdir()
            }
            try {
                // The file is named after the constructor's fileName.
                val createFile = File(destination, "${this.fileName}.pdf")
                val fOut = FileOutputStream(createFile)

                //Setup pdf page
                val pdfDocument = PdfDocument()
                try {

                //Run a loop for page numbers according to amount of image
                var pageNumber = 1
                // One page per entry in convertedImage, which holds one bitmap here, so the PDF
                // gets one page drawn from bitmap2.
                for (i in convertedImage) {
                    //Setup custom page size configurations
                    val pageInfo = PdfDocument.PageInfo.Builder(bitmap2.width,bitmap2.height, pageNumber++).create()
                      Log.d("meyodCAKK","METHOD is calling ${bitmap2.height}  and $bitmap2")

                    //start page
                    val page = pdfDocument.startPage(pageInfo)

                    //Create the page
                    val canvas: Canvas = page.canvas
                    // The blue fill goes down first, so transparent pixels in the image show blue.
                    // Pages match the bitmap's pixel size, e.g. a 1080x1920 image gives a
                    // 1080x1920 page.
                    val paint = Paint()
                    paint.color = Color.BLUE
                    canvas.drawPaint(paint)

                    // Drawn unscaled at the origin, which fills the page exactly because the page
                    // size equals the bitmap size.
                    canvas.drawBitmap(bitmap2, 0f, 0f, null)

                    pdfDocument.finishPage(page)

                    bitmap2.isRecycled
                }

                //Finally Write to pdf and pdf becomes ready
                pdfDocument.writeTo(fOut)
                } finally {
                    pdfDocument.close()
                    fOut.close()
                }
            } catch (e: java.lang.Exception) {
                Log.e("ConvertImageToPdf", "PDF conversion failed", e)
                throw e
            }

        }
    }

    /**
     * Writes a single page sized to the image into example.pdf at the external storage root.
     */
    private fun convertImagetoPdf() {
        var bitmap : Bitmap
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            bitmap = ImageDecoder.decodeBitmap(
                ImageDecoder.createSource(
                    context.contentResolver,
                    uri
                )
            )
        } else {
           bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        }
        val pdfDocument = PdfDocument()
        val width = bitmap.width
        val height = bitmap.height

        //choose the page information we need
        val pageInfo = PdfDocument.PageInfo.Builder(width, height, 1).create()

        //Here we created a 1 page pdf document
        val page = pdfDocument.startPage(pageInfo)

        //to grab the canvas from the page to draw a bitmap on it
        val canvas = page.canvas
        // Same blue background as above, covered wherever the image is opaque.
        val paint = Paint()
        paint.color = Color.BLUE
        canvas.drawPaint(paint)
        canvas.drawBitmap(bitmap, 0f, 0f, null)

        //finish page
        pdfDocument.finishPage(page)

        //saving pdf to external storage
        val filePath = Environment.getExternalStorageDirectory().toString() + "/example.pdf"
        pdfDocument.writeTo(FileOutputStream(filePath))
        //finally closing the document
        pdfDocument.close();
    }
}
