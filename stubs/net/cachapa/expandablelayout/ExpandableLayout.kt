// Stand-in for cachapa ExpandableLayout: a FrameLayout whose height animates between collapsed (gone) and its full content height.
package net.cachapa.expandablelayout

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Unlike the library, this stub reads none of its XML attributes, such as el_expanded or
 * el_duration, so it always starts collapsed, and it animates height only, never width.
 */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: Int)
    }

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
    }

    private var listener: OnExpansionUpdateListener? = null
    private var animator: ValueAnimator? = null
    private var fraction = 0f
    private var state = COLLAPSED

    init {
        visibility = GONE
    }

    val isExpanded get() = state == EXPANDING || state == EXPANDED

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) { this.listener = listener }

    fun expand() = setExpanded(true)

    fun collapse() = setExpanded(false)

    fun toggle() = setExpanded(!isExpanded)

    fun setExpanded(expand: Boolean) {
        if (expand == isExpanded) return
        animator?.cancel()
        update(fraction, if (expand) EXPANDING else COLLAPSING)
        animator = ValueAnimator.ofFloat(fraction, if (expand) 1f else 0f).apply {
            duration = 300
            addUpdateListener {
                val value = it.animatedValue as Float
                update(value, if (value == 1f && expand) EXPANDED else if (value == 0f && !expand) COLLAPSED else state)
            }
            start()
        }
    }

    private fun update(fraction: Float, state: Int) {
        this.fraction = fraction
        this.state = state
        visibility = if (state == COLLAPSED) GONE else VISIBLE
        requestLayout()
        listener?.onExpansionUpdate(fraction, state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * fraction))
    }
}
