/*
 * Builds line data sets for a product chart from inventory event raw data and passes them, with
 * the date range and value bounds, to the base chart's configure step. prepareEventData is the
 * entry point: it fixes the x-axis range, picks a data-set builder by style, then takes min/max by
 * chart type. Raw and aggregate styles draw one line per inventory template, coloured per
 * inventory type. Combined style draws one line per inventory type. Optional trend lines are added
 * when the line options ask for them and at least two points exist.
 */
package com.bridabex.inventoryapp.inventoryView.productChart.charts

import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.weeksAgo
import com.bridabex.inventoryapp.inventoryView.productChart.charts.BaseLineChart.UniqueCurrencyValueFormatter
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartLineOptions
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartStyle
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.realm.pojos.InventoryEventRawData
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate
import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.Date
import java.util.GregorianCalendar

class ProductInventoryLineChartRow(
    val tag: String? = null,
    private val eventRawDataList: List<InventoryEventRawData>,
    private val chartType: ProductChartType = ProductChartType.Inventory,
    val style: ProductChartStyle = ProductChartStyle.RawData,
    private val inventoryTemplates: List<InventoryTemplate> = ArrayList(),
    private val inventoryTypes: List<InventoryType> = ArrayList(),
    private val chartLineOptionsArray: ArrayList<ProductChartLineOptions>
): BaseLineChart() {

    /**
     * Colour lists per inventory type, filled in init; a type missing here gets black in the raw
     * style and no line at all in the combined style.
     */
    private val colorChoicesByType: HashMap<InventoryType, List<Int>> = HashMap()
    /**
     * Next colour position per type, advanced by nextColorForType; it lives on the instance, so
     * positions carry over between calls to prepareEventData.
     */
    private val indexByType: HashMap<InventoryType, Int> = HashMap()

    // MARK - colors

    private val listOfColors1 = arrayListOf(
        Color.rgb(0, 138, 82),
        Color.rgb(0, 138, 82),
        Color.rgb(0, 138, 82),
        Color.rgb(0, 138, 82)
    )

    private val listOfColors2 = arrayListOf(
        Color.rgb(0, 122, 255),
        Color.rgb(0, 122, 255),
        Color.rgb(0, 122, 255),
        Color.rgb(0, 122, 255)
    )

    private val listOfColors3 = arrayListOf(
        Color.rgb(153, 50, 204),
        Color.rgb(153, 50, 204),
        Color.rgb(153, 50, 204),
        Color.rgb(153, 50, 204)
    )

    private val listOfColors4 = arrayListOf(
        Color.rgb(255, 9, 9),
        Color.rgb(255, 9, 9),
        Color.rgb(255, 9, 9),
        Color.rgb(255, 9, 9)
    )

    /**
     * Each list holds four equal colours, so cycling through a list gives the same colour for
     * every template of that type.
     */
    init {
        colorChoicesByType[InventoryType.OnHand] = listOfColors1
        colorChoicesByType[InventoryType.Delivery] = listOfColors2
        colorChoicesByType[InventoryType.Transfer] = listOfColors3
        colorChoicesByType[InventoryType.Waste] = listOfColors4
    }

    override fun prepareEventData(lineChartView: LineChart) {
        super.prepareEventData(lineChartView)
        // The same instant is used both as the right edge of the axis and as the end interval, so
        // they cannot disagree.
        var date = Date()
        var startDate = GregorianCalendar().weeksAgo(date, 13)
        // Only the first list element is checked; the range widens to it when it is at or before
        // the 13-week start.
        val oldestDate = eventRawDataList.firstOrNull()?.date
        if (oldestDate != null && oldestDate <= startDate) {
            startDate = oldestDate
        }
        // Both edges become seconds since the reference date, the same x scale as each event's
        // timeInterval, so the trend lines span the full visible range.
        val startInterval = DateHelper.timeIntervalSinceReferenceDate(startDate).toDouble()
        val endInterval = DateHelper.timeIntervalSinceReferenceDate(date).toDouble()
        val chartDataSets = when (style) {
            ProductChartStyle.RawData -> chartDataSetsForRawDataStyle(startInterval, endInterval)
            ProductChartStyle.CombinedRawData -> chartDataSetsForCombinedRawDataStyle(startInterval, endInterval)
            // Aggregate style reuses the per-template raw builder, so it draws the same lines as
            // RawData.
            ProductChartStyle.AggregateData -> chartDataSetsForRawDataStyle(startInterval, endInterval)
        }
        // Inventory charts take bounds from quantities, any other chart type from prices; the
        // triple's three parts go to configure in order.
        val minMaxInfo = if (chartType == ProductChartType.Inventory) {
            minMaxQuantity(chartDataSets)
        } else {
            minMaxPrice(chartDataSets)
        }

        configure(
            lineChartView,
            startDate,
            date,
            minMaxInfo.first,
            minMaxInfo.second,
            minMaxInfo.third,
            chartDataSets
        )
    }

    // MARK - fileprivate methods

    private fun chartDataSetsForRawDataStyle(
        xAxisLeftHandInterval: Double,
        xAxisRightHandInterval: Double
    ): List<ILineDataSet> {
        val chartDataSets = ArrayList<ILineDataSet>()
        // Only events whose template key matches one of the shown templates are grouped.
        val rawDataSetsByTemplateKey = rawDataSetLookupByTemplateKey(inventoryTemplates.map { it.key })
        inventoryTemplates.forEach {
            // A template with no events still gets a line, built from an empty list.
            val lineSet = rawDataSetsByTemplateKey[it.key] ?: arrayListOf()
            val type = it.inventoryType()
            // Called once per template, so two templates of the same type take successive
            // positions in that type's list.
            val color = nextColorForType(type)
            when (chartType) {
                ProductChartType.Inventory -> {
                    chartDataSets.add(rawDataLineChartDataSet(lineSet, it.localizedName(), color))
                }
                ProductChartType.Price -> {
                    // Zero prices are dropped before plotting and before the trend, so the trend
                    // is fitted only to priced events.
                    val filteredLineSet = lineSet.asSequence().filter { it.price != 0.0 }.toMutableList()
                    chartDataSets.add(rawDataPriceLineChartDataSet(filteredLineSet.toMutableList(), it.localizedName(), color))
                    // The trend needs at least two priced points; one point would make the helper
                    // return null anyway.
                    if (chartLineOptionsArray.contains(ProductChartLineOptions.priceTrend) && filteredLineSet.size > 1) {
                        // Price trends always take the delivery colour, whatever the template's
                        // own type.
                        val trendLccolor = colorForType(InventoryType.Delivery)
                            val trendLineChartDataSet = trendLineChartDataSet(
                                filteredLineSet,
                                resolveString(R.string.price_trend),
                                trendLccolor,
                                xAxisLeftHandInterval,
                                xAxisRightHandInterval,
                                true,
                                false
                            )
                        // A null trend is skipped rather than added.
                        trendLineChartDataSet?.let { chartDataSets.add(it) }
                    }
                }
            }

        }
        return chartDataSets
    }

    private fun chartDataSetsForCombinedRawDataStyle(xAxisLeftHandInterval: Double, xAxisRightHandInterval: Double): List<ILineDataSet> {
        val chartDataSets = ArrayList<ILineDataSet>()
        val rawDataSetLookupByInventoryType = rawDataSetLookupByInventoryType()
        // Lines follow the order of inventoryTypes, not the order of the data.
        inventoryTypes.forEach {
            val inventoryTypeFeatures = InventoryTypeFeatures.featuresWithInventoryType(it)
            val lineSet = rawDataSetLookupByInventoryType[it] ?: arrayListOf()
            // A type with no colour list is skipped entirely; return@forEach moves on to the next
            // type.
            val choices = colorChoicesByType[it] ?: return@forEach
            // Combined style always uses the first colour of the list, without the rotation used
            // in raw style.
            val color = choices.first()
            chartDataSets.add(rawDataLineChartDataSet(lineSet, inventoryTypeFeatures.title, color))
        }
        // The on-hand trend uses quantities (isQuantity true) and is appended after all type
        // lines, so it sits last in the data set list.
        if (chartLineOptionsArray.contains(ProductChartLineOptions.onHandTrend)) {
            val onHandLineSet = rawDataSetLookupByInventoryType[InventoryType.OnHand] ?: arrayListOf()
            if (onHandLineSet.size > 1) {
                trendLineChartDataSet(
                    onHandLineSet,
                    resolveString(R.string.inventory_trend),
                    colorForType(InventoryType.OnHand),
                    xAxisLeftHandInterval,
                    xAxisRightHandInterval,
                    true,
                    true
                )?.let { chartDataSets.add(it) }

            }
        }
        return chartDataSets
    }

    // Cycles through the color choices of the given inventory type
    private fun nextColorForType(type: InventoryType): Int {
        // Unknown types return black before any index is stored.
        colorChoicesByType[type] ?: return Color.BLACK
        val choices = colorChoicesByType[type]
        var index = indexByType[type] ?: 0

        if (choices == null) {
            return Color.BLACK
        }

        // Wraps the position; with four choices, calls give indexes 0, 1, 2, 3, and the fifth call
        // resets 4 to 0.
        if (index >= choices.size) {
            index = 0
        }

        val color = choices[index]
        // Stores the position after the one just used, so the next call continues from there.
        indexByType[type] = index + 1

        return color
    }

    private fun rawDataLineChartDataSet(
        lineDataSet: List<InventoryEventRawData>,
        title: String,
        color: Int,
        isDashed: Boolean = true
    ): LineDataSet {
        // Each entry uses timeInterval as x and quantity as y, both narrowed to Float.
        val entries = lineDataSet.map {
            Entry(it.timeInterval.toFloat(), it.quantity.toFloat())
        }.sortedBy { it.x }
        return lineChartDataSet(entries, title, color, isDashed)
    }

    private fun rawDataPriceLineChartDataSet(
        lineDataSet: List<InventoryEventRawData>,
        title: String,
        color: Int,
        isDashed: Boolean = true
    ): LineDataSet {
        // Unlike the quantity version, entries are not sorted here and keep the order of the given
        // list.
        val entries = lineDataSet.map {
            Entry(it.timeInterval.toFloat(), it.price.toFloat())
        }
        // The currency formatter labels the values as prices.
        return lineChartDataSet(entries, title, color, isDashed, UniqueCurrencyValueFormatter())
    }

    // Groups the raw data by inventory type
    private fun rawDataSetLookupByInventoryType(): HashMap<InventoryType, List<InventoryEventRawData>> {
        val lookup = HashMap<InventoryType, List<InventoryEventRawData>>()
        eventRawDataList.forEach { eventRawData ->
            if (lookup[eventRawData.type] != null) {
                val array = lookup[eventRawData.type] as? MutableList<InventoryEventRawData>
                array?.add(eventRawData)
                if (array != null) {
                    lookup[eventRawData.type] = array
                }
            } else {
                lookup[eventRawData.type] = arrayListOf(eventRawData)
            }
        }
        return lookup
    }

    // Groups the raw data by template key, keeping only the given keys
    private fun rawDataSetLookupByTemplateKey(templateKeys: List<String>): HashMap<String, List<InventoryEventRawData>> {
        val lookup = HashMap<String, List<InventoryEventRawData>>()
        eventRawDataList.forEach { eventRawData: InventoryEventRawData ->
            val templateKey: String = eventRawData.templateKey ?: return@forEach
            // Matching keys only filters; the stored key equals the event's own key.
            val filterKey = templateKeys.firstOrNull { it == templateKey } ?: return@forEach

            // Lists are created below as ArrayList, so the cast finds them mutable; a missing key
            // falls through to creating one.
            val array = lookup[filterKey] as? MutableList<InventoryEventRawData>
            if (array != null) {
                array.add(eventRawData)
                lookup[filterKey] = array
            } else {
                lookup[filterKey] = arrayListOf(eventRawData)
            }
        }
        return lookup
    }

    // Trend
    private fun trendLineChartDataSet(
        lineDataSet: List<InventoryEventRawData>,
        title: String,
        color: Int,
        xAxisLeftHandInterval: Double,
        xAxisRightHandInterval: Double,
        showData: Boolean = true,
        isQuantity: Boolean
    ): LineDataSet? {
        // With fewer than two points there is nothing to fit, so null is returned and callers add
        // nothing.
        if (lineDataSet.size < 2) { return null }

        val xAxis = lineDataSet.map { it.timeInterval }
        // isQuantity chooses which value is fitted: true for on-hand quantities, false for prices.
        val yAxis = if (isQuantity) lineDataSet.map { it.quantity } else lineDataSet.map { it.price }

        // Delegates to the base overload that takes separate x and y lists and the axis edges.
        return trendLineChartDataSet(
            xAxis,
            yAxis,
            title,
            color,
            xAxisLeftHandInterval,
            xAxisRightHandInterval,
            showData
        )
    }

}
