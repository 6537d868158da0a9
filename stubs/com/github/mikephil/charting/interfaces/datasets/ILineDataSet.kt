// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a line data set as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.data.Entry

interface ILineDataSet {
    val values: List<Entry>
    val entryCount: Int
    val yMin: Float
    val yMax: Float
}
