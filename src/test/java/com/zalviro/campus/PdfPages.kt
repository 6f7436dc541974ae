package com.zalviro.campus

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * PdfDocument n'a pas de code natif sous Robolectric : ses pages dessinent dans une image, et le fichier garde le nombre de pages.
 * Déclaré dans robolectric.properties, pour les tests comme pour le lanceur (AppRunner).
 */
@Implements(PdfDocument::class)
class PdfPages {
    private var pages = 0

    @Implementation protected fun __constructor__() {}

    @Implementation fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        pages++
        val page = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
        page.isAccessible = true
        return page.newInstance(Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)), info)
    }

    @Implementation fun finishPage(page: PdfDocument.Page) {}

    @Implementation fun writeTo(out: OutputStream) = out.write("%PDF-1.4\n% $pages page(s)\n%%EOF\n".toByteArray())

    @Implementation fun close() {}
}
