// Stand-in for jfeinstein10 SlidingMenu: a left menu behind the content; the content slides aside to show it (toggle, swipe, open listener).
package com.jeremyfeinstein.slidingmenu.lib

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import kotlin.math.abs

class SlidingMenu(context: Context) : FrameLayout(context) {
    fun interface OnOpenListener {
        fun onOpen()
    }

    companion object {
        const val LEFT = 0
        const val TOUCHMODE_MARGIN = 0
        const val TOUCHMODE_FULLSCREEN = 1
        const val TOUCHMODE_NONE = 2
    }

    private var menu: View? = null
    private var content: View? = null
    private var mode = LEFT
    private var touchModeAbove = TOUCHMODE_MARGIN
    private var slidingEnabled = true
    private var behindOffset = 0
    private var behindWidth = -1
    private var shadowWidth = 0
    private var shadow: Drawable? = null
    private var onOpenListener: OnOpenListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    var isMenuShowing = false
        private set
    val isSecondaryMenuShowing get() = false

    init {
        setWillNotDraw(false)
    }

    fun setMenu(view: View) {
        menu?.let(::removeView)
        menu = view
        view.visibility = if (isMenuShowing) VISIBLE else INVISIBLE
        addView(view, 0)
    }

    fun setContent(view: View) {
        content?.let(::removeView)
        content = view
        addView(view)
    }

    /**
     * Stored but never read: the menu is always on the left, whereas SlidingMenu also supports a
     * right or two-sided menu.
     */
    fun setMode(mode: Int) { this.mode = mode }
    fun setTouchModeAbove(mode: Int) { touchModeAbove = mode }
    fun setSlidingEnabled(enabled: Boolean) { slidingEnabled = enabled }
    fun setBehindOffsetRes(resId: Int) { behindOffset = resources.getDimensionPixelSize(resId); requestLayout() }
    fun setBehindWidth(width: Int) { behindWidth = width; requestLayout() }
    fun setShadowWidthRes(resId: Int) { shadowWidth = resources.getDimensionPixelSize(resId) }
    fun setShadowDrawable(resId: Int) { shadow = ContextCompat.getDrawable(context, resId) }
    fun setOnOpenListener(listener: OnOpenListener?) { onOpenListener = listener }

    private fun menuWidth(total: Int = width) = if (behindWidth >= 0) behindWidth else total - behindOffset

    fun toggle() = toggle(true)

    fun toggle(animate: Boolean) = if (isMenuShowing) showContent(animate) else showMenu(animate)

    fun showMenu(animate: Boolean = true) {
        if (isMenuShowing) return
        isMenuShowing = true
        menu?.visibility = VISIBLE
        content?.animate()?.translationX(menuWidth().toFloat())?.setDuration(if (animate) 250 else 0)
            ?.setUpdateListener { invalidate() }?.start()
        onOpenListener?.onOpen()
    }

    fun showContent(animate: Boolean = true) {
        if (!isMenuShowing) return
        isMenuShowing = false
        content?.animate()?.translationX(0f)?.setDuration(if (animate) 250 else 0)
            ?.setUpdateListener { invalidate() }?.withEndAction { if (!isMenuShowing) menu?.visibility = INVISIBLE }?.start()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        menu?.layoutParams?.width = menuWidth(MeasureSpec.getSize(widthMeasureSpec))
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        content?.translationX = if (isMenuShowing) menuWidth().toFloat() else 0f
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val x = content?.translationX?.toInt() ?: 0
        if (x > 0) shadow?.run { setBounds(x - shadowWidth, 0, x, height); draw(canvas) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!slidingEnabled || touchModeAbove == TOUCHMODE_NONE) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                return isMenuShowing && ev.x > menuWidth()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN || downX < touchSlop * 3
                return abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY) && (if (isMenuShowing) dx < 0 else dx > 0 && fromEdge)
            }
        }
        return false
    }

    /**
     * The content does not follow the finger here; only on release does it animate open or closed,
     * whereas SlidingMenu moves the content with the drag.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            if (isMenuShowing) showContent() else if (event.x - downX > touchSlop) showMenu()
        }
        return slidingEnabled
    }
}
