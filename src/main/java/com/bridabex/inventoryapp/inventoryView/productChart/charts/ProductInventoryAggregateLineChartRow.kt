/*
 * Builds the datasets for a product's inventory line chart and hands them to the base chart for
 * drawing. prepareEventData is the entry point: it fixes a date window, builds an on-hand line
 * from the period data, then adds lines for each requested inventory type, an optional consumption
 * line, and optional linear trend lines for on-hand and for the theoretical projection. It then
 * finds the y range across every collected dataset and passes everything to configure. The private
 * builders turn period records or on-hand events into chart entries whose x value is each item's
 * timeInterval().
 */
package com.bridabex.inventoryapp.inventoryView.productChart.charts

import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.extensions.next
import com.bridabex.inventoryapp.extensions.weeksAgo
import com.bridabex.inventoryapp.inventoryView.productChart.PeriodOnHandEvent
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartLineOptions
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartPeriod
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.ArrayList
import java.util.Date
import java.util.GregorianCalendar

/**
 * Which optional lines appear is decided by chartLineOptionsArray, and inventoryTypes sets which
 * per-type lines appear and in what order; endDayOfWeek only matters for the weekly period.
 */
class ProductInventoryAggregateLineChartRow(
    val tag: String? = null,
    private val periodData: List<InventoryPeriodData>,
    private val periodOnHandEvents: List<PeriodOnHandEvent>,
    private val chartPeriod: ProductChartPeriod,
    private val inventoryTypes: List<InventoryType> = ArrayList(),
    private val chartLineOptionsArray: ArrayList<ProductChartLineOptions>,
    private val endDayOfWeek: DayOfWeek = DayOfWeek.calendarLastWeekday()
) :
    BaseLineChart() {

    var calendar = GregorianCalendar()

    /**
     * Applies the quantity selector to every period record, so one builder serves each inventory
     * type; the title comes from the type's features and the color from colorForType.
     */
    private fun inventoryLineChartDataSet(
        type: InventoryType,
        quantity: (InventoryPeriodData) -> Double?
    ): LineDataSet {

        // Records whose selected quantity is null give no entry, and entries keep the order of
        // periodData.
        val entries = periodData
            .mapNotNull {
                quantity(it)?.let { d ->
                    Entry(it.timeInterval().toFloat(), d.toFloat())
                }
            }

        val features = InventoryTypeFeatures.featuresWithInventoryType(type)
        val title = features.title
        val color = this.colorForType(type)

        return lineChartDataSet(entries, title, color)
    }

    private fun projectedOnHandLineChartDataSet(): LineDataSet {
        // Points come from the projected date and quantity data derived from periodOnHandEvents,
        // using the same x scale as the measured lines.
        val entries = PeriodOnHandEvent.projectedDateQuantityData(this.periodOnHandEvents)
            .map {
                Entry(it.timeInterval().toFloat(), it.quantity.toFloat())

            }

        val chartTitle = "Theoretical"

        return this.lineChartDataSet(
            entries,
            chartTitle,
            Color.MAGENTA
        )
    }

    /**
     * The base preparation runs first, before any dataset is built.
     */
    override fun prepareEventData(lineChartView: LineChart) {
        super.prepareEventData(lineChartView)

        val now = Date()

        // Start 13 weeks back, or earlier when the data begins before that
        var startDate = GregorianCalendar().weeksAgo(now, 13)

        // Only the first record is checked, so the window extends back only if that record is the
        // earliest. For example, if it is dated 20 weeks ago, the start moves from 13 to 20 weeks
        // back. With no records, the start stays 13 weeks back.
        this.periodData.firstOrNull()?.let { periodData ->
            startDate = minOf(periodData.date, startDate)
        }

        // For weekly charts, the window ends on the next endDayOfWeek relative to now. Other
        // periods end at the current moment.
        val endDate = if (chartPeriod == ProductChartPeriod.Weekly) {
            endDayOfWeek.value.next(now, false, true)
        } else {
            now
        }

        val lineChartDataSets = ArrayList<LineDataSet>()

        // Built unconditionally because the on-hand trend below uses it even when OnHand is not in
        // inventoryTypes.
        val onHandMainLineChartDataSet = inventoryLineChartDataSet(InventoryType.OnHand) {
            it.onHandQuantity
        }

        // Datasets are added in the order of inventoryTypes. A repeated type adds its line again,
        // and types not matched here add nothing.
        inventoryTypes.forEach { type ->
            when (type) {

                InventoryType.Transfer -> {
                    val transfer = inventoryLineChartDataSet(type) {
                        it.transferQuantity
                    }

                    lineChartDataSets.add(transfer)
                }

                InventoryType.Delivery -> {
                    val delivery = inventoryLineChartDataSet(type) {
                        it.deliveryQuantity
                    }

                    lineChartDataSets.add(delivery)
                }

                InventoryType.Waste -> {
                    val waste = inventoryLineChartDataSet(type) {
                        it.wasteQuantity
                    }

                    lineChartDataSets.add(waste)
                }

                InventoryType.OnHand -> {
                    lineChartDataSets.add(onHandMainLineChartDataSet)
                }

                else -> {}
            }
        }


        // The consumption line is added only when periodUsage yields at least one usage point.
        if (chartLineOptionsArray.contains(ProductChartLineOptions.consumption)) {
            val inventoryPeriodUsage =
                InventoryPeriodUsage.periodUsage(periodData)

            if (inventoryPeriodUsage.isNotEmpty()) {
                val entries = inventoryPeriodUsage.map {
                    Entry(it.timeInterval().toFloat(), it.usage.toFloat())
                }

                val title = "Consumption"

                val consumptionLineChartDataSet = lineChartDataSet(
                    entries,
                    title,
                    Color.GRAY
                )
                lineChartDataSets.add(consumptionLineChartDataSet)
            }
        }

        // These endpoints are converted to the same x units as the entries, so trend lines span
        // the whole date window rather than just the data points.
        val startTimeInterval = DateHelper.timeIntervalSinceReferenceDate(startDate)
        val endTimeInterval = DateHelper.timeIntervalSinceReferenceDate(endDate)

        if (this.chartLineOptionsArray.contains(ProductChartLineOptions.onHandTrend)) {
            // A trend needs at least two points. trendLineChartDataSet can also return null, which
            // is handled below by adding nothing.
            if (onHandMainLineChartDataSet.entryCount > 1) {
                val onHandTrendLineChartDataSet = trendLineChartDataSet(
                    xArray = onHandMainLineChartDataSet.values.map { it.x.toDouble() },
                    yArray = onHandMainLineChartDataSet.values.map { it.y.toDouble() },
                    label = "Inventory Trend",
                    color = lineChartView.resources.getColor(R.color.green_title),
                    startX = startTimeInterval.toDouble(),
                    endX = endTimeInterval.toDouble()
                )

                onHandTrendLineChartDataSet?.let { lineChartDataSets.add(it) }
            }
        }

        // The projection is built once and shared by the theoretical line and its trend, so the
        // trend can be drawn without the line itself.
        val isOnHandOrTrend = this.chartLineOptionsArray.contains(ProductChartLineOptions.theoreticalOnHand) ||
                this.chartLineOptionsArray.contains(ProductChartLineOptions.theoreticalTrend)

        if (isOnHandOrTrend) {
            val projectedOnHandLineChartDataSet = projectedOnHandLineChartDataSet()

            if (this.chartLineOptionsArray.contains(ProductChartLineOptions.theoreticalOnHand)) {
                lineChartDataSets.add(projectedOnHandLineChartDataSet)
            }

            // The trend reuses the projection's color, so both read as the same series.
            if (this.chartLineOptionsArray.contains(ProductChartLineOptions.theoreticalTrend) && projectedOnHandLineChartDataSet.entryCount > 1) {
                val projectedOnHandtrendLineChartDataSet = trendLineChartDataSet(
                    xArray = projectedOnHandLineChartDataSet.values.map { it.x.toDouble() },
                    yArray = projectedOnHandLineChartDataSet.values.map { it.y.toDouble() },
                    label = "Theoretical Trend",
                    color = projectedOnHandLineChartDataSet.color,
                    startX = startTimeInterval.toDouble(),
                    endX = endTimeInterval.toDouble()
                )

                projectedOnHandtrendLineChartDataSet?.let { lineChartDataSets.add(it) }
            }
        }

        // The y range covers every dataset, including trend lines, so extrapolated trend values
        // stay inside the axis.
        val quantityMinMax = this.minMaxQuantity(dataSets = lineChartDataSets)

        this.configure(
            chart = lineChartView,
            minDate = startDate,
            maxDate = endDate,
            yMin = quantityMinMax.first,
            yMax = quantityMinMax.second,
            dataSets = lineChartDataSets
        )
    }
}
