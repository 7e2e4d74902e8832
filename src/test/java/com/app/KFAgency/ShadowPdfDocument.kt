package com.app.KFAgency

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * A stand-in for PdfDocument's native writer, which Robolectric lacks (there the native document
 * is never created, so startPage throws "document is closed!"). Each page's Canvas draws into a
 * white Bitmap of the page's size; finishPage keeps that bitmap, and writeTo writes a minimal PDF
 * with one page per finished page, showing its bitmap as an embedded JPEG (a DCTDecode image).
 * Only the members the app calls are implemented: startPage, Page.getCanvas, finishPage, writeTo
 * and close.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    @RealObject private lateinit var real: PdfDocument
    private val pages = mutableListOf<Bitmap>()
    private var current: Bitmap? = null

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        check(current == null) { "Previous page not finished!" }
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.WHITE) }
        current = bitmap
        val ctor = PdfDocument.Page::class.java
            .getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        return ctor.apply { isAccessible = true }.newInstance(Canvas(bitmap), info)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        pages += checkNotNull(current) { "No page started" }
        current = null
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val offsets = mutableListOf<Int>()
        fun put(s: String) = pdf.write(s.toByteArray(Charsets.ISO_8859_1))
        fun obj(dict: String, stream: ByteArray? = null) {
            offsets += pdf.size()
            put("${offsets.size} 0 obj\n$dict\n")
            if (stream != null) { put("stream\n"); pdf.write(stream); put("\nendstream\n") }
            put("endobj\n")
        }
        put("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n")
        // Objects: 1 catalog, 2 page tree, then per page n: 3+3n page, 4+3n contents, 5+3n image.
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        obj("<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${3 + 3 * it} 0 R" }}] /Count ${pages.size} >>")
        pages.forEachIndexed { i, bmp ->
            val (w, h, n) = Triple(bmp.width, bmp.height, 3 + 3 * i)
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Contents ${n + 1} 0 R " +
                "/Resources << /XObject << /Im0 ${n + 2} 0 R >> >> >>")
            val draw = "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray(Charsets.ISO_8859_1)
            obj("<< /Length ${draw.size} >>", draw)
            val jpeg = ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            obj("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB " +
                "/BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        }
        val xref = pdf.size()
        put("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { put("%010d 00000 n \n".format(it)) }
        put("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        pdf.writeTo(out)
    }

    @Implementation
    fun close() {
        pages.forEach { it.recycle() }
        pages.clear()
        current?.recycle()
        current = null
        // The real close() would also tell its CloseGuard, which otherwise reports a leak.
        ReflectionHelpers.callInstanceMethod<Unit>(ReflectionHelpers.getField(real, "mCloseGuard"), "close")
    }
}
