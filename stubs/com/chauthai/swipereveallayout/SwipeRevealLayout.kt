// Stand-in for chauthai SwipeRevealLayout: the second child (main view) slides left by drag or in code to reveal the first child (secondary view) behind it.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Any dragEdge or mode attribute in XML is ignored here: the secondary view is always pinned to
 * the end and the main view always slides left, while the library lets the layout choose the edge
 * and the mode.
 */
class SwipeRevealLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    private var swipeListener: SwipeListener? = null
    internal var stateListener: ((opened: Boolean) -> Unit)? = null
    private var lockDrag = false
    var isOpened = false
        private set
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var dragging = false

    private val mainView get() = getChildAt(childCount - 1)
    private val secondaryView get() = if (childCount > 1) getChildAt(0) else null
    private val range get() = (secondaryView?.width ?: 0).toFloat()

    override fun onFinishInflate() {
        super.onFinishInflate()
        (secondaryView?.layoutParams as? LayoutParams)?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
    }

    fun setSwipeListener(listener: SwipeListener?) { swipeListener = listener }

    fun setLockDrag(lock: Boolean) { lockDrag = lock }

    fun open(animation: Boolean) = moveTo(true, animation)

    fun close(animation: Boolean) = moveTo(false, animation)

    private fun moveTo(open: Boolean, animation: Boolean) {
        val target = if (open) -range else 0f
        val main = mainView ?: return
        main.animate().cancel()
        if (animation) main.animate().translationX(target).setDuration(200).setUpdateListener { slide() }.start()
        else main.translationX = target
        if (isOpened != open) {
            isOpened = open
            stateListener?.invoke(open)
            if (open) swipeListener?.onOpened(this) else swipeListener?.onClosed(this)
        }
    }

    private fun slide() {
        if (range > 0f) swipeListener?.onSlide(this, -(mainView?.translationX ?: 0f) / range)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (lockDrag || childCount < 2) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                startTranslation = mainView.translationX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop && abs(ev.x - downX) > abs(ev.y - downY)) {
                dragging = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (lockDrag || childCount < 2) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                mainView.translationX = (startTranslation + event.x - downX).coerceIn(-range, 0f)
                slide()
            }
            // On release only the position counts, so the row opens once it is dragged past half
            // the range; the library's drag helper also opens or closes on a fast enough fling.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> moveTo(mainView.translationX < -range / 2, true)
        }
        return true
    }
}
