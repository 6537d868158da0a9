// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the area of the chart the data is drawn in.
package com.github.mikephil.charting.utils

import android.graphics.RectF

class ViewPortHandler {
    val contentRect = RectF()
}
