// Stand-in for barteksc android-pdf-viewer: shows a PDF file's pages, one under another, rendered with Android's PdfRenderer; where that cannot run, the file name.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import java.io.File

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs) {
    private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(pages)
    }

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val file: File) {
        private var defaultPage = 0

        fun defaultPage(page: Int) = apply { defaultPage = page }

        fun load() = show(file, defaultPage)
    }

    private fun show(file: File, defaultPage: Int) {
        pages.removeAllViews()
        try {
            ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
                val renderer = PdfRenderer(descriptor)
                val pageWidth = if (width > 0) width else resources.displayMetrics.widthPixels
                try {
                    for (index in 0 until renderer.pageCount) {
                        val page = renderer.openPage(index)
                        val bitmap = Bitmap.createBitmap(pageWidth, pageWidth * page.height / page.width, Bitmap.Config.ARGB_8888)
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        page.close()
                        pages.addView(ImageView(context).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                    }
                } finally {
                    renderer.close()
                }
            }
            post { scrollTo(0, pages.getChildAt(defaultPage)?.top ?: 0) }
        } catch (e: Exception) {
            pages.addView(TextView(context).apply { text = file.name })
        } catch (e: LinkageError) { // a host whose PdfRenderer calls a platform method it lacks
            pages.addView(TextView(context).apply { text = file.name })
        }
    }
}
