// Stand-in for chrisbanes PhotoView: an ImageView the user can pinch to zoom and drag while zoomed.
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val zoom = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 5f) / scale
            scale *= factor
            if (scale == 1f) zoom.reset() else zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    private fun applyZoom() {
        if (scale == 1f) {
            scaleType = ScaleType.FIT_CENTER
        } else {
            val base = Matrix().apply { setRectToRect(RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER) }
            scaleType = ScaleType.MATRIX
            imageMatrix = base.apply { postConcat(zoom) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> if (scale > 1f && !scaleDetector.isInProgress) {
                zoom.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                applyZoom()
            }
        }
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }
}
