package com.bridabex.inventoryapp.rfid.settings.clp

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.appcompat.widget.AppCompatTextView
import com.bridabex.inventoryapp.rfid.encoding.ColorRun

/**
 * Shows a tag value with a colored bar under it: each run of bits gets its share of the text width,
 * in run order, so the fields of the value can be told apart.
 */
class BarTextView(context: Context) : AppCompatTextView(context) {

    private var bitWidth = 0
    private var runs: List<ColorRun> = emptyList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barHeight = 4 * resources.displayMetrics.density

    init {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + barHeight.toInt())
    }

    fun update(bitWidth: Int, runs: List<ColorRun>) {
        this.bitWidth = bitWidth
        this.runs = runs
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitWidth <= 0) return
        val textWidth = layout?.getLineWidth(0) ?: (width - paddingLeft - paddingRight).toFloat()
        val bottom = height.toFloat()
        var start = 0
        for (run in runs) {
            if (start >= bitWidth) break
            val end = minOf(start + run.length, bitWidth)
            paint.color = run.color ?: 0
            canvas.drawRect(
                paddingLeft + textWidth * start / bitWidth, bottom - barHeight,
                paddingLeft + textWidth * end / bitWidth, bottom, paint
            )
            start += run.length
        }
    }
}
