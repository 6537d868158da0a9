// Stand-in for daasuu BubbleLayout: a FrameLayout drawn as a rounded bubble with an arrow centred on its top or bottom edge.
package com.daasuu.bl

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

enum class ArrowDirection { TOP_CENTER, BOTTOM_CENTER }

/**
 * Sizes and colour are fixed here (8 dp arrow height and corner radius, 16 dp arrow width, white
 * fill) and XML attributes are ignored, while the library reads them from its bl_ attributes.
 */
class BubbleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val arrowHeight = 8 * density
    private val arrowWidth = 16 * density
    private val cornerRadius = 8 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var arrowDirection = ArrowDirection.TOP_CENTER

    init {
        setWillNotDraw(false)
        applyPadding()
    }

    fun setArrowDirection(direction: ArrowDirection) {
        arrowDirection = direction
        applyPadding()
        invalidate()
    }

    private fun applyPadding() {
        val top = arrowDirection == ArrowDirection.TOP_CENTER
        setPadding(paddingLeft, if (top) arrowHeight.toInt() else 0, paddingRight, if (top) 0 else arrowHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        val top = arrowDirection == ArrowDirection.TOP_CENTER
        val body = RectF(0f, if (top) arrowHeight else 0f, width.toFloat(), height - if (top) 0f else arrowHeight)
        val edge = if (top) body.top else body.bottom
        val tip = if (top) 0f else height.toFloat()
        val path = Path().apply {
            addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW)
            moveTo(width / 2f - arrowWidth / 2, edge)
            lineTo(width / 2f, tip)
            lineTo(width / 2f + arrowWidth / 2, edge)
            close()
        }
        canvas.drawPath(path, paint)
    }
}
