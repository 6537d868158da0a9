// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): label formatters for axes and values.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.ViewPortHandler

interface IAxisValueFormatter {
    fun getFormattedValue(value: Float, axis: AxisBase): String
}

interface IValueFormatter {
    fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String
}
