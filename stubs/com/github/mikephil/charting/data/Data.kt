// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): entries, line data sets and line data.
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

open class Entry(var x: Float, var y: Float)

abstract class BaseDataSet<T : Entry>(values: List<T>, val label: String) {
    open val values: List<T> = values
    var color = Color.rgb(140, 234, 255)
    var axisDependency = YAxis.AxisDependency.LEFT
    var valueFormatter: IValueFormatter? = null
    var valueTextSizeDp = 17f
    var isDrawValuesEnabled = true

    val entryCount get() = values.size
    val yMin get() = values.minOfOrNull { it.y } ?: 0f
    val yMax get() = values.maxOfOrNull { it.y } ?: 0f

    fun setValueTextSize(size: Float) { valueTextSizeDp = size }
    fun setDrawValues(enabled: Boolean) { isDrawValuesEnabled = enabled }
}

class LineDataSet(values: List<Entry>, label: String) : BaseDataSet<Entry>(values, label), ILineDataSet {
    enum class Mode { LINEAR }

    var mode = Mode.LINEAR
    var fillColor = color
    var circleRadius = 4f
    var circleFillColor = color
    var isDrawCirclesEnabled = true
    var isDrawCircleHoleEnabled = true
    var dashLength = 0f
    var dashSpace = 0f
    var dashPhase = 0f

    fun setDrawCircles(enabled: Boolean) { isDrawCirclesEnabled = enabled }
    fun setDrawCircleHole(enabled: Boolean) { isDrawCircleHoleEnabled = enabled }
    fun setCircleColor(color: Int) { circleFillColor = color }
    fun enableDashedLine(lineLength: Float, spaceLength: Float, phase: Float) {
        dashLength = lineLength
        dashSpace = spaceLength
        dashPhase = phase
    }
}

class LineData(val dataSets: List<ILineDataSet>)
