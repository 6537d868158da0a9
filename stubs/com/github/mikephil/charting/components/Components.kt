// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): chart components (description, axes, legend) and their settings.
package com.github.mikephil.charting.components

import com.github.mikephil.charting.formatter.IAxisValueFormatter

open class ComponentBase {
    var isEnabled = true
}

class Description : ComponentBase() {
    /**
     * Empty by default here; MPAndroidChart starts it as "Description Label".
     */
    var text = ""
}

open class AxisBase : ComponentBase() {
    var isDrawAxisLineEnabled = true
    var isDrawGridLinesEnabled = true
    var isCenterAxisLabelsEnabled = false
    var axisMinimum: Float? = null
    var axisMaximum: Float? = null
    var valueFormatter: IAxisValueFormatter? = null
    var isGranularityEnabled = false
    var granularity = 1f

    fun setDrawAxisLine(enabled: Boolean) { isDrawAxisLineEnabled = enabled }
    fun setDrawGridLines(enabled: Boolean) { isDrawGridLinesEnabled = enabled }
    fun setCenterAxisLabels(enabled: Boolean) { isCenterAxisLabelsEnabled = enabled }
    fun setAxisMinimum(min: Float) { axisMinimum = min }
    fun setAxisMaximum(max: Float) { axisMaximum = max }
}

class XAxis : AxisBase()

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }
}

class Legend : ComponentBase() {
    enum class LegendForm { LINE }

    private var form = LegendForm.LINE

    fun setForm(form: LegendForm) { this.form = form }
}
