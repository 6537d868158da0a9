/*
 * Draws a battery gauge in code over the image content: an outlined rounded body, a filled tip on
 * the right, and a fill bar whose length follows the stored percentage. setBatteryPercentage and
 * setEnabled only change state and invalidate. onDraw works out all the geometry again from the
 * current size and padding on every pass.
 */
package com.bridabex.inventoryapp.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bridabex.inventoryapp.Brand

/**
 * Battery gauge of the RFID reader: the body is filled in proportion to the charge, red below
 * 20%. Grey while disabled (no reader connected).
 */
class BatteryImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var percentage = 100
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    fun setBatteryPercentage(value: Int) {
        // Clamped so the fill never overflows or inverts; for example, 130 becomes 100 and -5
        // becomes 0.
        percentage = value.coerceIn(0, 100)
        contentDescription = "$percentage%"
        invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight.toFloat()
        val h = height - paddingTop - paddingBottom.toFloat()
        val bodyHeight = h * 0.5f
        val left = paddingLeft.toFloat()
        // The body takes half the content height and is centred vertically; the tip takes 8% of
        // the content width.
        val top = paddingTop + (h - bodyHeight) / 2
        val tipWidth = w * 0.08f
        val bodyWidth = w - tipWidth
        val stroke = bodyHeight * 0.1f
        val color = when {
            !isEnabled -> Color.LTGRAY
            percentage < 20 -> Color.RED
            else -> Brand.shared().color.labelText
        }
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        // Inset by half the stroke width so the outline stays inside the body bounds.
        rect.set(left + stroke / 2, top + stroke / 2, left + bodyWidth - stroke / 2, top + bodyHeight - stroke / 2)
        canvas.drawRoundRect(rect, stroke, stroke, paint)
        paint.style = Paint.Style.FILL
        rect.set(left + bodyWidth, top + bodyHeight * 0.3f, left + w, top + bodyHeight * 0.7f)
        canvas.drawRect(rect, paint)
        val inner = stroke * 2
        // The fill is inset by twice the stroke width. For example, with bodyWidth 92, stroke 2
        // and 50%, inner is 4 and the bar width is (92 - 8) * 0.5 = 42.
        rect.set(left + inner, top + inner, left + inner + (bodyWidth - 2 * inner) * percentage / 100f, top + bodyHeight - inner)
        canvas.drawRect(rect, paint)
    }
}
