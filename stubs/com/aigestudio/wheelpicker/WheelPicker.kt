// Stand-in for aigestudio WheelPicker: a vertical wheel that draws its data, scrolls and flings by touch, snaps to an item and reports the selection.
package com.aigestudio.wheelpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Reads none of the wheel's XML attributes and has no setters for them. This stub fixes seven
 * visible items and an 18sp text size, and has no cyclic or curved mode, unlike the library's
 * WheelPicker, which takes these from its styled attributes and setters.
 */
open class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface OnItemSelectedListener {
        fun onItemSelected(picker: WheelPicker, data: Any?, position: Int)
    }

    interface OnWheelChangeListener {
        fun onWheelScrolled(offset: Int)
        fun onWheelSelected(position: Int)
        fun onWheelScrollStateChanged(state: Int)
    }

    private var items: List<*> = emptyList<Any>()
    var currentItemPosition = 0
        private set
    private var onItemSelectedListener: OnItemSelectedListener? = null
    private var onWheelChangeListener: OnWheelChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 18 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }
    private val itemHeight get() = (paint.textSize * 2).roundToInt()
    private val visibleItems = 7
    private var offset = 0
    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    private var settling = false

    fun setData(data: List<*>) {
        items = data
        setSelectedItemPosition(currentItemPosition)
        requestLayout()
    }

    fun setSelectedItemPosition(position: Int) {
        scroller.forceFinished(true)
        currentItemPosition = position.coerceIn(0, (items.size - 1).coerceAtLeast(0))
        offset = currentItemPosition * itemHeight
        invalidate()
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener?) { onItemSelectedListener = listener }
    fun setOnWheelChangeListener(listener: OnWheelChangeListener?) { onWheelChangeListener = listener }

    protected open fun itemText(item: Any?): String = item?.toString() ?: ""

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val textWidth = items.maxOfOrNull { paint.measureText(itemText(it)) } ?: 0f
        setMeasuredDimension(
            resolveSize(textWidth.toInt() + paddingLeft + paddingRight + itemHeight, widthMeasureSpec),
            resolveSize(itemHeight * visibleItems + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        val first = ((offset - centerY) / itemHeight).toInt().coerceAtLeast(0)
        val last = ((offset + centerY) / itemHeight).toInt() + 1
        for (i in first..minOf(last, items.size - 1)) {
            val y = centerY + i * itemHeight - offset
            val distance = abs(y - centerY) / centerY
            paint.color = if (distance < 0.5f / visibleItems * 2) Color.BLACK else Color.GRAY
            paint.alpha = (255 * (1f - distance * 0.7f)).toInt().coerceIn(40, 255)
            canvas.drawText(itemText(items[i]), width / 2f, y - (paint.ascent() + paint.descent()) / 2, paint)
        }
        paint.color = Color.LTGRAY
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                scroller.forceFinished(true)
                lastY = event.y
                onWheelChangeListener?.onWheelScrollStateChanged(1)
            }
            MotionEvent.ACTION_MOVE -> {
                offset = (offset + (lastY - event.y).toInt()).coerceIn(0, (items.size - 1) * itemHeight)
                lastY = event.y
                onWheelChangeListener?.onWheelScrolled(offset)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                scroller.fling(0, offset, 0, -tracker.yVelocity.toInt(), 0, 0, 0, (items.size - 1) * itemHeight)
                velocityTracker = null.also { tracker.recycle() }
                settling = true
                onWheelChangeListener?.onWheelScrollStateChanged(2)
                postInvalidateOnAnimation()
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.currY
            onWheelChangeListener?.onWheelScrolled(offset)
            postInvalidateOnAnimation()
        } else if (settling) {
            val position = ((offset.toFloat() / itemHeight).roundToInt()).coerceIn(0, items.size - 1)
            if (offset != position * itemHeight) {
                scroller.startScroll(0, offset, 0, position * itemHeight - offset)
                postInvalidateOnAnimation()
            } else {
                settling = false
                currentItemPosition = position
                onWheelChangeListener?.onWheelScrollStateChanged(0)
                onWheelChangeListener?.onWheelSelected(position)
                onItemSelectedListener?.onItemSelected(this, items[position], position)
            }
        }
    }
}
