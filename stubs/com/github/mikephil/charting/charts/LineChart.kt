// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a line chart view that draws its data sets, axes, grid, values and legend; drag and pinch move and zoom the x range.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler

class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Never drawn in this stub; MPAndroidChart draws an enabled description's text in a corner of
     * the chart.
     */
    var description: Description? = Description()
    var isDragEnabled = true
    private var scaleEnabled = true
    private var pinchZoom = false
    private val xAxis = XAxis()
    private val axisLeft = YAxis(YAxis.AxisDependency.LEFT)
    private val axisRight = YAxis(YAxis.AxisDependency.RIGHT)
    private val legend = Legend()
    private var data: LineData? = null
    private var noDataText = "No chart data available."
    private var maxVisibleValueCount = 100
    private val viewPortHandler = ViewPortHandler()
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 10 * density }
    private var zoom = 1f
    private var pan = 0f
    private var lastX = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, 20f)
            invalidate()
            return true
        }
    })

    fun getXAxis() = xAxis
    fun getAxisLeft() = axisLeft
    fun getAxisRight() = axisRight
    fun getLegend() = legend
    fun setScaleEnabled(enabled: Boolean) { scaleEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setNoDataText(text: String) { noDataText = text }
    /**
     * Sets the shared paint that later drawing recolors, so the no-data text may take the last
     * color used; MPAndroidChart keeps a separate paint for it.
     */
    fun setNoDataTextColor(color: Int) { paint.color = color }
    fun setMaxVisibleValueCount(count: Int) { maxVisibleValueCount = count }
    fun setData(data: LineData?) { this.data = data; zoom = 1f; pan = 0f }
    /**
     * Here it only requests a layout, and ranges are recomputed in each onDraw; MPAndroidChart
     * recalculates data limits, axes and legend at this call.
     */
    fun notifyDataSetChanged() = requestLayout()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Zoom here needs both scaling and pinch zoom on; MPAndroidChart with pinch zoom off still
        // scales each axis separately.
        if (scaleEnabled && pinchZoom) scaleDetector.onTouchEvent(event)
        if (isDragEnabled && event.pointerCount == 1) when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastX = event.x
            MotionEvent.ACTION_MOVE -> {
                pan += (lastX - event.x) / (viewPortHandler.contentRect.width().coerceAtLeast(1f) * zoom)
                lastX = event.x
                invalidate()
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val sets = data?.dataSets?.filterIsInstance<LineDataSet>()?.filter { it.entryCount > 0 }
        if (sets.isNullOrEmpty()) {
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        val content = viewPortHandler.contentRect
        content.set(40 * density, 10 * density, width - 10 * density, height - (if (legend.isEnabled) 40 else 24) * density)
        val entries = sets.flatMap { it.values }
        val fullMinX = xAxis.axisMinimum ?: entries.minOf { it.x }
        val fullMaxX = xAxis.axisMaximum ?: entries.maxOf { it.x }
        val span = (fullMaxX - fullMinX).takeIf { it > 0f } ?: 1f
        pan = pan.coerceIn(0f, 1f - 1f / zoom)
        val minX = fullMinX + pan * span
        val maxX = minX + span / zoom
        // Every set is scaled to the left axis here whatever its axisDependency; MPAndroidChart
        // scales each set against its own axis.
        val minY = axisLeft.axisMinimum ?: entries.minOf { it.y }
        val maxY = (axisLeft.axisMaximum ?: entries.maxOf { it.y }).let { if (it > minY) it else minY + 1f }
        fun px(x: Float) = content.left + (x - minX) / (maxX - minX) * content.width()
        fun py(y: Float) = content.bottom - (y - minY) / (maxY - minY) * content.height()
        drawAxes(canvas, minX, maxX, minY, maxY, ::px, ::py)

        canvas.save()
        canvas.clipRect(content.left - 5 * density, content.top - 5 * density, content.right + 5 * density, content.bottom + 5 * density)
        // Zoom is not counted here; MPAndroidChart compares against the maximum times the x scale.
        val showValues = entries.size < maxVisibleValueCount
        sets.forEachIndexed { index, set ->
            val points = set.values
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = density
            paint.color = set.color
            paint.pathEffect = if (set.dashLength > 0f) DashPathEffect(floatArrayOf(set.dashLength * density, set.dashSpace * density), set.dashPhase) else null
            val path = Path()
            points.forEachIndexed { i, e -> if (i == 0) path.moveTo(px(e.x), py(e.y)) else path.lineTo(px(e.x), py(e.y)) }
            canvas.drawPath(path, paint)
            paint.pathEffect = null
            paint.style = Paint.Style.FILL
            for (e in points) {
                if (set.isDrawCirclesEnabled) {
                    paint.color = set.circleFillColor
                    canvas.drawCircle(px(e.x), py(e.y), set.circleRadius * density, paint)
                    if (set.isDrawCircleHoleEnabled) {
                        paint.color = Color.WHITE
                        canvas.drawCircle(px(e.x), py(e.y), set.circleRadius * density / 2, paint)
                    }
                }
                if (showValues && set.isDrawValuesEnabled) {
                    val label = set.valueFormatter?.getFormattedValue(e.y, e, index, viewPortHandler) ?: e.y.toString()
                    paint.color = set.color
                    paint.textSize = set.valueTextSizeDp * density
                    paint.textAlign = Paint.Align.CENTER
                    canvas.drawText(label, px(e.x), py(e.y) - 5 * density, paint)
                }
            }
        }
        canvas.restore()
        if (legend.isEnabled) drawLegend(canvas, sets)
    }

    private fun drawAxes(canvas: Canvas, minX: Float, maxX: Float, minY: Float, maxY: Float, px: (Float) -> Float, py: (Float) -> Float) {
        val content = viewPortHandler.contentRect
        paint.textSize = 10 * density
        paint.strokeWidth = density / 2
        val labelCount = 5
        for (i in 0..labelCount) {
            val x = minX + (maxX - minX) * (i + if (xAxis.isCenterAxisLabelsEnabled && i < labelCount) 0.5f else 0f) / labelCount
            paint.color = Color.LTGRAY
            if (xAxis.isEnabled && xAxis.isDrawGridLinesEnabled) canvas.drawLine(px(x), content.top, px(x), content.bottom, paint)
            paint.color = Color.DKGRAY
            paint.textAlign = Paint.Align.CENTER
            if (xAxis.isEnabled && i < labelCount || !xAxis.isCenterAxisLabelsEnabled) canvas.drawText(label(xAxis, x), px(x), content.bottom + 12 * density, paint)
        }
        val step = if (axisLeft.isGranularityEnabled && axisLeft.granularity > 0f)
            maxOf(axisLeft.granularity, (maxY - minY) / 8) else (maxY - minY) / labelCount
        var y = minY
        while (axisLeft.isEnabled && y <= maxY + step / 1000) {
            paint.color = Color.LTGRAY
            if (axisLeft.isDrawGridLinesEnabled) canvas.drawLine(content.left, py(y), content.right, py(y), paint)
            paint.color = Color.DKGRAY
            paint.textAlign = Paint.Align.RIGHT
            canvas.drawText(label(axisLeft, y), content.left - 4 * density, py(y) + 4 * density, paint)
            y += step
        }
        paint.color = Color.DKGRAY
        if (xAxis.isEnabled && xAxis.isDrawAxisLineEnabled) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint)
        if (axisLeft.isEnabled && axisLeft.isDrawAxisLineEnabled) canvas.drawLine(content.left, content.top, content.left, content.bottom, paint)
        // The right axis gets only its line here; MPAndroidChart also draws its labels when it is
        // enabled.
        if (axisRight.isEnabled && axisRight.isDrawAxisLineEnabled) canvas.drawLine(content.right, content.top, content.right, content.bottom, paint)
    }

    private fun label(axis: AxisBase, value: Float) =
        axis.valueFormatter?.getFormattedValue(value, axis) ?: "%.${if (value % 1f == 0f) 0 else 2}f".format(value)

    private fun drawLegend(canvas: Canvas, sets: List<LineDataSet>) {
        var x = 10 * density
        val y = height - 10 * density
        paint.textSize = 10 * density
        paint.textAlign = Paint.Align.LEFT
        paint.strokeWidth = 2 * density
        for (set in sets) {
            paint.color = set.color
            canvas.drawLine(x, y - 4 * density, x + 12 * density, y - 4 * density, paint)
            x += 16 * density
            paint.color = Color.DKGRAY
            canvas.drawText(set.label, x, y, paint)
            x += paint.measureText(set.label) + 12 * density
        }
    }
}
