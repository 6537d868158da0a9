// Stand-in for nshmura snappysmoothscroller: a smooth scroller that brings the target item to the start of the list (plus the start padding; only START snapping is used, so the end padding is kept but unused).
package com.nshmura.snappysmoothscroller

import android.content.Context
import android.graphics.PointF
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller

enum class SnapType { START }

interface ScrollVectorDetector {
    fun computeScrollVectorForPosition(targetPosition: Int): PointF?
}

class LinearLayoutScrollVectorDetector(private val layoutManager: LinearLayoutManager) : ScrollVectorDetector {
    override fun computeScrollVectorForPosition(targetPosition: Int) = layoutManager.computeScrollVectorForPosition(targetPosition)
}

class SnappySmoothScroller(context: Context) : LinearSmoothScroller(context) {
    var snapType = SnapType.START
    var scrollVectorDetector: ScrollVectorDetector? = null
    var snapPaddingStart = 0
    var snapPaddingEnd = 0

    override fun computeScrollVectorForPosition(targetPosition: Int) =
        scrollVectorDetector?.computeScrollVectorForPosition(targetPosition)

    override fun getVerticalSnapPreference() = SNAP_TO_START

    override fun getHorizontalSnapPreference() = SNAP_TO_START

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
        boxStart + snapPaddingStart - viewStart

    class Builder {
        private var position = 0
        private var snapType = SnapType.START
        private var scrollVectorDetector: ScrollVectorDetector? = null

        fun setPosition(position: Int) = apply { this.position = position }
        fun setSnapType(snapType: SnapType) = apply { this.snapType = snapType }
        fun setScrollVectorDetector(detector: ScrollVectorDetector) = apply { scrollVectorDetector = detector }

        fun build(context: Context) = SnappySmoothScroller(context).also {
            it.targetPosition = position
            it.snapType = snapType
            it.scrollVectorDetector = scrollVectorDetector
        }
    }
}
