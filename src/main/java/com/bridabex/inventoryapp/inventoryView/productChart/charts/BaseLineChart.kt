package com.bridabex.inventoryapp.inventoryView.productChart.charts

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BaseDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.ViewPortHandler
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.averageList
import com.bridabex.inventoryapp.extensions.distantPast
import com.bridabex.inventoryapp.extensions.multiply
import com.bridabex.inventoryapp.extensions.timeIntervalSince
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Utilities

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.round

/**
 * Basic chart using a line layout
 */
open class BaseLineChart {
    /*
     * Data
     */

    /**
     * Y axis granularity for a value range
     */
    fun granularity(daysInterval: Double) : Double {
        // The exponent picks a power of ten three steps below the size of 100 × range. For
        // example, 8 gives log10(800) ≈ 2.9, which rounds up to 3, so the result is 1. A range of
        // 0.5 gives 0.1. A range of 0 makes log10 negative infinity, so the result is 0.0.
        return 10.0.pow(ceil(log10(100 * daysInterval)) - 3.0)
    }

    /** the default maximum quantity for graphing */
    @JvmField
    val defaultMaxQuantity = 3.0

    /**
     * Common configuration for a LineChart screen
     */
    fun configure(
        chart: LineChart,
        minDate: Date,
        maxDate: Date,
        yMin: Double = 0.0,
        yMax: Double = defaultMaxQuantity,
        yGranularity: Double = 1.0,
        dataSets: List<ILineDataSet>
    ) {
        // x-axis
        val minX = DateHelper.timeIntervalSinceReferenceDate(minDate)
        val maxX = DateHelper.timeIntervalSinceReferenceDate(maxDate)

        chart.description?.isEnabled = false
        chart.isDragEnabled = true

        // enable scaling and dragging
        chart.setScaleEnabled(true)

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true)
        val xAxis = chart.getXAxis()
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(true)
        xAxis.setCenterAxisLabels(true)
        xAxis.setAxisMinimum(minX.toFloat())
        xAxis.setAxisMaximum(maxX.toFloat())
        xAxis.valueFormatter = object : IAxisValueFormatter {
            // Each configure call creates its own formatter instance, so no SimpleDateFormat is
            // shared between charts.
            private val mFormat = SimpleDateFormat("M/d", Locale.getDefault())

            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                // x values are milliseconds since 2001-01-01 UTC, which is 978307200000 ms after 1970.
                return mFormat.format(Date(value.toLong() + 978307200000L))
            }
        }
        val leftAxis = chart.getAxisLeft()
        leftAxis.setDrawGridLines(true)
        leftAxis.isGranularityEnabled = true
        leftAxis.granularity = yGranularity.toFloat()
        leftAxis.setAxisMinimum(yMin.toFloat())
        leftAxis.setAxisMaximum(yMax.toFloat())

        val rightAxis = chart.getAxisRight()
        rightAxis.isEnabled = false
        val legend = chart.getLegend()
        legend.setForm(Legend.LegendForm.LINE)
        chart.setBackgroundColor(ContextCompat.getColor(SubWayApplication.appContext, R.color.white))
        chart.setNoDataText(SubWayApplication.appContext.getString(R.string.no_chart_data_available))
        chart.setNoDataTextColor(ContextCompat.getColor(SubWayApplication.appContext, R.color.black))

        // Data
        val dSets = dataSets.filter { it.entryCount > 0 }
        // Sets with no entries are dropped. When none remain, the data is null and the chart shows
        // the no-data text configured above.
        val data: LineData? = if (dSets.isNotEmpty()) {
            LineData(dSets).apply {
                for (set in this.dataSets) {
                    // Every set must be a BaseDataSet, or this cast throws ClassCastException.
                    val lineDataSet = set as BaseDataSet<*>
                    lineDataSet.setValueTextSize(10f)
                }
            }
        } else {
            null
        }
        chart.setData(data)
        // The chart must recompute its ranges from the new data before it is redrawn.
        chart.notifyDataSetChanged()
        chart.invalidate()
        // Value labels are drawn only while fewer than this many entries are visible.
        chart.setMaxVisibleValueCount(200)
    }

    /**
     * Create a line chart data set with the specified points and color
     * @param entries           array of points for the chart
     * @param label             label of the chart
     * @param color             color for the chart
     * @param showValues        true to show values
     * @param valueFormatter    value formatter for points
     * @return line chart data set
     */
    fun lineChartDataSet(entries: List<Entry>, label: String, color: Int, showValues: Boolean = true, valueFormatter: IValueFormatter = QuantityValueFormatter()): LineDataSet {
        val dataSet = LineDataSet(entries, label)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.color = color
        dataSet.fillColor = color
        dataSet.setDrawCircles(true)
        // The markers are drawn as solid dots in the line color.
        dataSet.setDrawCircleHole(false)
        dataSet.circleRadius = 2f
        dataSet.setCircleColor(color)
        dataSet.setDrawValues(showValues)
        dataSet.valueFormatter = valueFormatter

        return dataSet
    }

    /*
     * Formatters and utilities
     */

    /**
     * Y axis max quantity for a data set. This is the highest y value for the data points rounded up
     */
    fun maxQuantity(dataSets: List<ILineDataSet>): Double {
        // Rounds the top value up and adds 0.01 so the highest point sits just below the axis top.
        // For example, 4.2 gives 5.01 and 5.0 gives 5.01. With no entries, the default of 3.0 is
        // used.
        val maxY = dataSets.filter { it.entryCount > 0 }.map { it.yMax }.maxOrNull()?.toDouble()
        return if (maxY != null)
            ceil(maxY) + 0.01
        else 
            defaultMaxQuantity
    }

    /**
     * Round a number to 3 decimal places
     * @param x number to round
     * @return rounded number
     */
    fun roundTwoDecimals(x: Double) :Double {
        // Keeps three decimals, for example 1.23456 becomes 1.235.
        return (round(x * 1000.0) / 1000.0)
    }

    /**
     * Value formatter class for a line unique currency values, I.e, a value will be shown only if it does not equal a value for the preceding data point
     */
    class UniqueCurrencyValueFormatter : IValueFormatter {
        var lastValue: Float? = null
        var lastTime: Date = distantPast()

        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            val currentTime = Date()
            // After a pause longer than 0.1 between calls, the remembered value is dropped, so the
            // first point of each new formatting pass is always labelled.
            if (currentTime.timeIntervalSince(lastTime) > 0.1) {
                lastValue = null
            }
            lastTime = currentTime
            // A value equal to the one just formatted gets an empty label, so a flat run shows its
            // value only once. The state lives in this instance, so sharing one formatter across
            // data sets compares points from different sets.
            if (lastValue != null && value == lastValue!!) {           // previously shown value, skip
                return ""
            }
            lastValue = value
            return Utilities.getUtilities().localeCurrencyNumberFormatter(value.toDouble())
        }
    }

    /**
     * Value formatter class for quantity values
     */
    class QuantityValueFormatter : IValueFormatter {
        @JvmField
        val numberFormatter = OrderManager.makeLocaleQuantityFormatterWithDecimalPlaces(2)

        override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
            // A null result from the formatter is shown as "?".
            return numberFormatter.format(value)?: "?"
        }
    }

    /*
     * Matching colors to event kind
     */

    fun colorForType(type: InventoryType): Int = when (type) {
        InventoryType.OnHand ->
            Color.rgb(0, 138, 82)
        InventoryType.Delivery ->
            Color.rgb(0, 122, 255)
        InventoryType.Transfer ->
            Color.rgb(153, 50, 204)
        InventoryType.Waste ->
            Color.rgb(255, 9, 9)
        else ->
            ContextCompat.getColor(SubWayApplication.appContext, R.color.black)
    }

    /**
     * Prepare event data to be shown, do nothing by default
     */
    open fun prepareEventData(lineChartView: LineChart) {
    }

    /*
     * Trendline: linear regression
     */
    /**
     * Compute regression slope and y-intercept parameters from data points yArray, xArray
     * @param xArray        x-value array
     * @param yArray        y-value array
     * @return y-intercept, slope
     */
    private fun linearRegression(xArray: List<Double>, yArray: List<Double>): Pair<Double, Double> {
        var xy = yArray.multiply(xArray).averageList()
        var x = xArray.averageList()
        var y = yArray.averageList()
        var xx = xArray.multiply(xArray).averageList()
        // Slope is mean(xy) − mean(x)·mean(y) over mean(x²) − mean(x)². When every x is equal, the
        // denominator is zero and Double division yields NaN or an infinite slope.
        val slope = (xy - (x * y)) / (xx - x.pow(2.0))
        val yIntercept = y - (slope * x);
        return Pair(yIntercept, slope)
    }

    /**
     * Compute y-value as a function of x given arrays of data points yArray, xArray
     * @param xArray        x-value array
     * @param yArray        y-value array
     * @return function computing y from x using regression slope and intercept
     */
    private fun linearRegressionXtoY(xArray: List<Double>, yArray: List<Double>): (Double) -> Double {
        val coeffs = linearRegression(xArray, yArray)
        return { x: Double -> coeffs.second * x + coeffs.first }
    }

    /**
     * Compute x-value as a function of y given arrays of data points yArray, xArray
     * @param xArray        x-value array
     * @param yArray        y-value array
     * @return function computing x from y using regression slope and intercept
     */
    fun linearRegressionYtoX(xArray: List<Double>, yArray: List<Double>): (Double) -> Double {
        val coeffs = linearRegression(xArray, yArray)
        // A zero slope has no inverse, so every y maps to 0.0.
        return { y: Double -> if (coeffs.second != 0.0) (y - coeffs.first) / coeffs.second else 0.0 }
    }

    /**
     * Create a line chart data set for trend line linear regression for data points the specified points and color.
     * @param xArray        array of x points for the chart
     * @param yArray        array of y points for the chart
     * @param label         label of the chart
     * @param color         color for the chart
     * @param startX        x value at chart left
     * @param endX          x value at chart right
     * @param showValues    true to show values
     * @return line chart data set
     */
    fun trendLineChartDataSet(xArray: List<Double>, yArray: List<Double>, label: String, color: Int, startX: Double, endX: Double, showValues: Boolean = true): LineDataSet? {
        val xToY = linearRegressionXtoY(xArray, yArray)
        // Two points are enough for a straight line. They sit at the chart edges, not at the first
        // and last data points, so the trend spans the whole visible range.
        val pts = arrayListOf(
            Entry(startX.toFloat(), xToY(startX).toFloat()),
            Entry(endX.toFloat(), xToY(endX).toFloat())
        )

        val dataSet = LineDataSet(pts, label)
        dataSet.axisDependency = YAxis.AxisDependency.LEFT
        dataSet.mode = LineDataSet.Mode.LINEAR
        dataSet.color = color
        dataSet.fillColor = color
        // Draws 2-unit dashes separated by 2-unit gaps, starting at phase 0.
        dataSet.enableDashedLine(2f, 2f, 0f)
        // No markers are drawn, because only the two edge points exist.
        dataSet.setDrawCircles(false)
        dataSet.setDrawValues(showValues)

        dataSet.valueFormatter = QuantityValueFormatter()
        return dataSet
    }

    /*
     * Max/min
     */

    /**
     * Y axis min/max quantity and granularity for a data set. The maximum is the highest y value for the data points rounded up
     */
    fun minMaxQuantity(dataSets: List<ILineDataSet>): Triple<Double, Double, Double> {
        val dSets = dataSets.filter { it.entryCount > 0 }
        val maxY = dSets.map { it.yMax }.maxOrNull()?.toDouble()
        // Same rule as maxQuantity. The minimum is always 0 and the granularity always 1.
        return Triple(0.0, if (maxY != null) ceil(maxY) + 0.01 else defaultMaxQuantity, 1.0)
    }

    /**
     * Y axis min/max price. The minimum is the min of the data points less 1/8 of the range; the
     * maximum price is the max of the data points plus 1/8 of the range
     */
    fun minMaxPrice(dataSets: List<ILineDataSet>): Triple<Double, Double, Double> {
        val dSets = dataSets.filter { it.entryCount > 0 }
        val minY = dSets.map { it.yMin }.minOrNull()?.toDouble()
        val maxY = dSets.map { it.yMax }.maxOrNull()?.toDouble()
        if (minY != null && maxY != null) {
            val delta = maxY - minY
            // Pads each side by an eighth of the range. For example, min 2 and max 10 give delta
            // 8, bounds 1 and 11, and granularity 1. Equal min and max give zero padding and
            // granularity 0.0.
            return Triple(roundTwoDecimals(minY - (delta / 8.0)), roundTwoDecimals(maxY + (delta / 8.0)), granularity(delta))
        } else {
            // With no entries, both bounds are 0.
            return Triple(0.0, 0.0, 1.0)
        }
    }
}
