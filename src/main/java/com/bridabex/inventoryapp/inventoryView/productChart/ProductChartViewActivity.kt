/*
 * Shows a chart of one product's inventory events, with a column of setting rows below it that
 * each open a popup list. Every chart setting is stored as a string in UserDefaultsHelper. These
 * are the data type, style, templates, inventory types, period, extra lines and the details
 * toggle, and several are newline-joined lists. Each popup callback writes the new choice there
 * and calls reloadView. That method rereads all settings, rebuilds the popup lists and their
 * builders, relabels and shows or hides rows, and redraws the chart and the optional detail list.
 * onCreate must load the product and the sorted templates before initializeRows and reloadView,
 * because both read them.
 */
package com.bridabex.inventoryapp.inventoryView.productChart

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.DayOfWeek
import com.bridabex.inventoryapp.inventoryView.productChart.adapters.InventoryDataListAdapter
import com.bridabex.inventoryapp.inventoryView.productChart.adapters.InventoryTemplatesDropDownListAdapter
import com.bridabex.inventoryapp.inventoryView.productChart.adapters.InventoryTrendLineAdapter
import com.bridabex.inventoryapp.inventoryView.productChart.adapters.InventoryTypesDropDownListAdapter
import com.bridabex.inventoryapp.inventoryView.productChart.adapters.PeriodDropDownListAdapter
import com.bridabex.inventoryapp.inventoryView.productChart.adapters.ProductChartRawDataRecyclerViewAdapter
import com.bridabex.inventoryapp.inventoryView.productChart.charts.InventoryPeriodData
import com.bridabex.inventoryapp.inventoryView.productChart.charts.ProductInventoryAggregateLineChartRow
import com.bridabex.inventoryapp.inventoryView.productChart.charts.ProductInventoryLineChartRow
import com.bridabex.inventoryapp.inventoryView.productChart.customComponents.InventoryChartDetailsRow
import com.bridabex.inventoryapp.inventoryView.productChart.customComponents.InventoryChartRow
import com.bridabex.inventoryapp.inventoryView.productChart.customComponents.ProductTitleRow
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.InventoryDataListObject
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.InventoryListObject
import com.bridabex.inventoryapp.inventoryView.productChart.customObjects.ProductRowObject
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartLineOptions
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartPeriod
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartStyle
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartType
import com.bridabex.inventoryapp.inventoryView.productChart.presenters.ProductChartPresenter
import com.bridabex.inventoryapp.inventoryView.productChart.presenters.ProductChartPresenterImpl
import com.bridabex.inventoryapp.inventoryView.productChart.presenters.ProductChartView
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.InventoryEventRawData
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.settings.selectivegroups.ListPopupBuilder
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.widget.BrandSwitch

/**
 * The activity itself is the callback target of every popup adapter it creates, so adapter taps
 * come back to the overridden methods below. Each of those follows the same pattern: store the
 * choice, dismiss the popup, call reloadView.
 */
class ProductChartViewActivity : BaseFragmentActivity(), View.OnClickListener,
        InventoryDataListAdapter.InventoryDataListClick,
        InventoryTemplatesDropDownListAdapter.InventoryTemplatesListClick, ProductChartView,
        InventoryTrendLineAdapter.InventoryTrendLineCallback, PeriodDropDownListAdapter.PeriodChoiceCallback,
        InventoryTypesDropDownListAdapter.InventoryTypesListClick{

    /**
     * Read from the intent in onCreate, defaulting to 0 when the extra is absent. It is used for
     * the event lookup in reloadView and by the presenter in populateProductRow.
     */
    private var productId = 0
    private var mainLocationItemId = 0
    /**
     * Entries of the data-type popup, cleared and refilled by createDataTypeList on every reload.
     */
    private var dataTypeDropDownList = ArrayList<InventoryDataListObject>()
    private lateinit var dataTypePopupBuilder: ListPopupBuilder
    /**
     * Entries of the style popup; filled only while the stored chart type is Inventory, otherwise
     * it keeps its previous contents.
     */
    private var dataDropDownList = ArrayList<InventoryDataListObject>()
    private lateinit var listPopupBuilder: ListPopupBuilder
    /**
     * The checked row of each list is remembered so onInventoryDataRowClicked can uncheck it
     * before checking the newly tapped row.
     */
    private var inventoryTypeSelectedRow: InventoryDataListObject? = null
    private var dataTypeSelectedRow: InventoryDataListObject? = null
    private lateinit var inventoryTemplatesDataListAdapter: InventoryTemplatesDropDownListAdapter
    private lateinit var periodDropDownAdapter: PeriodDropDownListAdapter
    private lateinit var dataTypeListAdapter: InventoryDataListAdapter
    private lateinit var inventoryDataListAdapter: InventoryDataListAdapter
    private lateinit var inventoryTrendLineAdapter: InventoryTrendLineAdapter
    private var inventoryTemplatesDropDownList = ArrayList<InventoryListObject>()
    /**
     * Store templates loaded once in onCreate. onInventoryTemplatesListSelected maps a checked
     * list index to the template at the same index here, so order matters.
     */
    private var sortedInventoryTemplates: List<InventoryTemplate> = ArrayList()
    private lateinit var inventoryTemplatesListPopupBuilder: ListPopupBuilder
    private var inventoryTrendDropDownList = ArrayList<InventoryListObject>()
    private lateinit var inventoryTrendLinePopupBuilder: ListPopupBuilder
    /**
     * Declared val, so createPeriodList clears it in place rather than replacing it like the other
     * lists.
     */
    private val periodTrendDropDownList = ArrayList<InventoryListObject>()
    private lateinit var periodListPopupBuilder: ListPopupBuilder
    private var inventoryTypesDropDownList = ArrayList<InventoryListObject>()
    private lateinit var inventoryTypesPopupBuilder: ListPopupBuilder
    private lateinit var inventoryTypesDataListAdapter: InventoryTypesDropDownListAdapter
    private var chartTypeString : String? = null


    /**
     * Template key to template, built once in onCreate and handed to every detail-list adapter.
     */
    private var templateLookupByKey: Map<String, InventoryTemplate> = HashMap()
    private lateinit var productChartPresenter: ProductChartPresenter
    private lateinit var productRowObject: ProductRowObject
    private lateinit var product: Product

    private val userDefaultsHelper: UserDefaultsHelper = UserDefaultsHelper.getInstance()

    /**
     * Builds the two data-type rows and checks the one whose enum name equals the stored type. For
     * example, a stored "Price" checks the price row. first throws NoSuchElementException if the
     * stored string matches neither row.
     */
    private fun createDataTypeList(productChartType: String) {
        val inventoryRow = InventoryDataListObject()
        inventoryRow.title = resolveString(R.string.Inventory)
        inventoryRow.charType = ProductChartType.Inventory
        inventoryRow.subtitle = ""

        val priceRow = InventoryDataListObject()
        priceRow.title = resolveString(R.string.case_price)
        priceRow.charType = ProductChartType.Price
        priceRow.subtitle = ""

        dataTypeDropDownList.clear()
        dataTypeDropDownList.add(inventoryRow)
        dataTypeDropDownList.add(priceRow)

        // The same row is looked up twice; both lookups return the same object, so the remembered
        // row is the one marked selected.
        dataTypeSelectedRow = dataTypeDropDownList.first { it.charType.name == productChartType }
        dataTypeDropDownList.first { it.charType.name == productChartType }.isSelected = true

    }

    /**
     * Row titles are the style enum names. That lets the title stored by onInventoryDataRowClicked
     * be read back with ProductChartStyle.valueOf in reloadView.
     */
    private fun createInventoryDataList(productChartStyle: String) {
        if (userDefaultsHelper.productChartType == ProductChartType.Inventory.name) {
            val rawDataRow = InventoryDataListObject()
            rawDataRow.title = ProductChartStyle.RawData.name
            rawDataRow.subtitle = ""

            val combinedRawDataRow = InventoryDataListObject()
            combinedRawDataRow.title = ProductChartStyle.CombinedRawData.name
            combinedRawDataRow.subtitle = getString(R.string.combine_similar_types)

            val aggregateDataRow = InventoryDataListObject()
            aggregateDataRow.title = ProductChartStyle.AggregateData.name
            aggregateDataRow.subtitle = ""

            dataDropDownList.clear()
            dataDropDownList.add(rawDataRow)
            dataDropDownList.add(combinedRawDataRow)
            dataDropDownList.add(aggregateDataRow)

            // first throws NoSuchElementException if the stored style equals none of the three
            // titles.
            inventoryTypeSelectedRow = dataDropDownList.first { it.title == productChartStyle }
            dataDropDownList.first { it.title == productChartStyle }.isSelected = true
        }
    }

    /**
     * Template selections are stored in three forms. "all" in any letter case checks every
     * template, and an empty string checks none. Anything else is treated as newline-separated
     * template names matched exactly, so a stored "None" lands in that last branch.
     */
    private fun createInventoryTemplatesList() {
        inventoryTemplatesDropDownList = arrayListOf()
        val allInventoryRow = InventoryListObject()
        // A blank leading row is inserted before the templates, so the template at index i of
        // sortedInventoryTemplates sits at list index i + 1.
        inventoryTemplatesDropDownList.add(0, allInventoryRow)
        val storedTemplates = userDefaultsHelper.chartSelectedTemplateKeyList
        if (storedTemplates.equals("all", ignoreCase = true)){
            // All
            for (inventoryTemplate in sortedInventoryTemplates){
                val inventoryRow = InventoryListObject()
                inventoryRow.title = inventoryTemplate.localizedName()
                inventoryRow.isSelected = true
                inventoryTemplatesDropDownList.add(inventoryRow)
            }

        } else if (storedTemplates.isEmpty()){
            // None
            for (inventoryTemplate in sortedInventoryTemplates){
                val inventoryRow = InventoryListObject()
                inventoryRow.title = inventoryTemplate.localizedName()
                inventoryTemplatesDropDownList.add(inventoryRow)
            }
        } else {
            // some rows selected
            val separated = storedTemplates.split("\n").toTypedArray()
            for (inventoryTemplate in sortedInventoryTemplates){
                val inventoryRow = InventoryListObject()
                inventoryRow.title = inventoryTemplate.localizedName()
                if (separated.contains(inventoryTemplate.name)){
                    inventoryRow.isSelected = true
                }
                inventoryTemplatesDropDownList.add(inventoryRow)
            }

        }
    }

    /**
     * Rows come from every known inventory type feature, sorted by title, with the type's raw
     * value as the row value. Selection follows the stored list: "All" checks every row, "None"
     * unchecks every row, and otherwise a row is checked when its value, as a string, appears
     * among the newline-separated entries.
     */
    private fun createInventoryTypesList() {
        inventoryTypesDropDownList = arrayListOf()
        val allInventoryTypeRow = InventoryListObject()
        val storeTypeList = userDefaultsHelper.chartSelectedInventoryTypeList
        val separated = storeTypeList.split("\n").toTypedArray()

        val knownInventoryTypes = InventoryTypeFeatures.allKnownInventoryTypeFeatures()
        // sortBy reorders the returned list in place before it is mapped into rows.
        knownInventoryTypes.sortBy { it.title }
        val sortedTypeList = knownInventoryTypes.mapTo (arrayListOf()) { InventoryListObject(it.title, it.type.type) }
        inventoryTypesDropDownList.addAll(sortedTypeList)

        if (separated.contains("All")) {
            for (inventoryTypes in inventoryTypesDropDownList){
                inventoryTypes.isSelected = true
            }
        } else  if (separated.contains("None")) {
            for (inventoryTypes in inventoryTypesDropDownList){
                inventoryTypes.isSelected = false
            }
        } else {
            for (inventoryTypes in inventoryTypesDropDownList){
                // Stored entries are the value strings written by onInventoryTypesListSelected; if
                // rows with values 2 and 5 are checked, "2\n5" was stored and both rows are
                // checked again here.
                if (separated.contains(inventoryTypes.value.toString()))
                    inventoryTypes.isSelected = true
            }
        }

        // The blank leading row is added only after the selection loops, so it is never checked by
        // them.
        inventoryTypesDropDownList.add(0, allInventoryTypeRow)

    }

    /**
     * The three titles double as the stored period and as ProductChartPeriod names. The stored
     * chartPeriod must equal one of them exactly, or first throws NoSuchElementException.
     */
    private fun createPeriodList() {
        periodTrendDropDownList.clear()
        val dailyTrendRow = InventoryListObject()
        val weeklyTrendRow = InventoryListObject()
        val monthlyTrendRow = InventoryListObject()
        dailyTrendRow.title = "Daily"
        weeklyTrendRow.title = "Weekly"
        monthlyTrendRow.title = "Monthly"
        periodTrendDropDownList.add(dailyTrendRow)
        periodTrendDropDownList.add(weeklyTrendRow)
        periodTrendDropDownList.add(monthlyTrendRow)

        periodTrendDropDownList.first { it.title == userDefaultsHelper.chartPeriod}.isSelected = true

    }

    /**
     * Builds the extra-line choices for the current chart. Price gets one price-trend row.
     * Inventory gets "Inventory Trend", and for AggregateData the final order is Consumption,
     * Inventory Trend, Theoretical Inventory, Theoretical Trend. Rows whose titles appear in the
     * stored option string are then checked.
     */
    private fun createTrendLineList(productChartStyle: ProductChartStyle?, productChartType: ProductChartType) {
        inventoryTrendDropDownList.clear()

        when (productChartType) {
            ProductChartType.Inventory -> {
                val theoreticalTrendRow = InventoryListObject()
                theoreticalTrendRow.title = "Inventory Trend"
                theoreticalTrendRow.value = ProductChartLineOptions.onHandTrend.rawValue
                inventoryTrendDropDownList.add(theoreticalTrendRow)

                if (productChartStyle == ProductChartStyle.AggregateData) {

                    val consumptionRow = InventoryListObject()
                    consumptionRow.title = "Consumption"
                    consumptionRow.value = ProductChartLineOptions.consumption.rawValue

                    val theoreticalOnHandRow = InventoryListObject()
                    theoreticalOnHandRow.title = "Theoretical Inventory"
                    theoreticalOnHandRow.value = ProductChartLineOptions.theoreticalOnHand.rawValue

                    val theoreticalTrendRow = InventoryListObject()
                    theoreticalTrendRow.title = "Theoretical Trend"
                    theoreticalTrendRow.value = ProductChartLineOptions.theoreticalTrend.rawValue

                    // Inserted at index 0, so Consumption comes ahead of the Inventory Trend row
                    // added earlier.
                    inventoryTrendDropDownList.add(0, consumptionRow)
                    inventoryTrendDropDownList.add(theoreticalOnHandRow)
                    inventoryTrendDropDownList.add(theoreticalTrendRow)

                }
            }
            ProductChartType.Price -> {
                val theoreticalTrendRow = InventoryListObject()
                theoreticalTrendRow.title = resolveString(R.string.price_trend)
                theoreticalTrendRow.value = ProductChartLineOptions.priceTrend.rawValue
                inventoryTrendDropDownList.add(theoreticalTrendRow)
            }
        }

        // Matching is by title because onTrendLineListSelected stores titles. A stored "None"
        // matches no row, leaving every row unchecked.
        val storeChartOptions = userDefaultsHelper.productChartLineOptions
        if (storeChartOptions.isNotBlank()) {
            val separated = storeChartOptions.split("\n").toTypedArray()
            for (temp in separated) {
                for (trendRow in inventoryTrendDropDownList) {
                    if (trendRow.title == temp) {
                        trendRow.isSelected = true
                    }
                }
            }
        }

    }

    /**
     * The second adapter argument, 0 here and 1 for the style list, is the type that
     * onInventoryDataRowClicked switches on to tell the two lists apart.
     */
    private fun initDataTypeDropDownList() {
        dataTypeListAdapter = InventoryDataListAdapter(dataTypeDropDownList, 0, this)
        dataTypePopupBuilder = ListPopupBuilder(this@ProductChartViewActivity).horizontalOffset(50).width(300).height(500)
                .backgroundDrawable(ContextCompat.getDrawable(this@ProductChartViewActivity, R.drawable.rounded_corner_white))
                .anchor(findViewById<InventoryChartRow>(R.id.inventoryDataRow).findViewById<TextView>(R.id.txtTitle))
                .adapter(dataTypeListAdapter)
                .build()
    }

    /**
     * Both this popup and the data-type popup are anchored to the title view of inventoryDataRow.
     */
    private fun initInventoryDataDropDownList() {
        inventoryDataListAdapter = InventoryDataListAdapter(dataDropDownList, 1, this)
        listPopupBuilder = ListPopupBuilder(this@ProductChartViewActivity).horizontalOffset(50).width(300).height(500)
                .backgroundDrawable(ContextCompat.getDrawable(this@ProductChartViewActivity, R.drawable.rounded_corner_white))
                .anchor(findViewById<InventoryChartRow>(R.id.inventoryDataRow).findViewById<TextView>(R.id.txtTitle))
                .adapter(inventoryDataListAdapter)
                .build()}

    /**
     * Rebuilt on every reload that reaches a raw-data style, so the popup wraps the freshly
     * created template list. The lateinit field is only assigned on those paths.
     */
    private fun initInventoryTemplatesDropDownList() {
        inventoryTemplatesDataListAdapter = InventoryTemplatesDropDownListAdapter(inventoryTemplatesDropDownList, this)
        inventoryTemplatesListPopupBuilder = ListPopupBuilder(this@ProductChartViewActivity).horizontalOffset(50).width(300).height(500)
                .backgroundDrawable(ContextCompat.getDrawable(this@ProductChartViewActivity, R.drawable.rounded_corner_white))
                .anchor(findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).findViewById<TextView>(R.id.txtTitle))
                .adapter(inventoryTemplatesDataListAdapter)
                .build()}

    /**
     * Only called on CombinedRawData and AggregateData paths, after createInventoryTypesList has
     * rebuilt the list the adapter wraps.
     */
    private fun initInventoryTypesDropDownList() {
        inventoryTypesDataListAdapter = InventoryTypesDropDownListAdapter(inventoryTypesDropDownList, this)
        inventoryTypesPopupBuilder = ListPopupBuilder(this@ProductChartViewActivity).horizontalOffset(50).width(300).height(500)
                .backgroundDrawable(ContextCompat.getDrawable(this@ProductChartViewActivity, R.drawable.rounded_corner_white))
                .anchor(findViewById<InventoryChartRow>(R.id.inventoryTypesRow).findViewById<TextView>(R.id.txtTitle))
                .adapter(inventoryTypesDataListAdapter)
                .build()
    }

    /**
     * Only called on the AggregateData path, right after createPeriodList.
     */
    private fun initPeriodDropDownList() {
        periodDropDownAdapter = PeriodDropDownListAdapter(periodTrendDropDownList, this)
        periodListPopupBuilder = ListPopupBuilder(this@ProductChartViewActivity).horizontalOffset(50).width(300).height(500)
                .backgroundDrawable(ContextCompat.getDrawable(this@ProductChartViewActivity, R.drawable.rounded_corner_white))
                .anchor(findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).findViewById<TextView>(R.id.txtTitle))
                .adapter(periodDropDownAdapter)
                .build()}

    /**
     * The adapter wraps inventoryTrendDropDownList, so createTrendLineList must run first on each
     * path that calls this.
     */
    private fun initTrendLineDropDownList() {
        inventoryTrendLineAdapter = InventoryTrendLineAdapter(inventoryTrendDropDownList, this)
        inventoryTrendLinePopupBuilder = ListPopupBuilder(this@ProductChartViewActivity).horizontalOffset(50).width(300).height(500)
                .backgroundDrawable(ContextCompat.getDrawable(this@ProductChartViewActivity, R.drawable.rounded_corner_white))
                .anchor(findViewById<InventoryChartRow>(R.id.additionalLinesRow).findViewById<TextView>(R.id.txtTitle))
                .adapter(inventoryTrendLineAdapter)
                .build()
    }

    /**
     * One-time setup of row titles, colours, click listeners and the details switch, called from
     * onCreate before reloadView. populateProductRow runs first because productRowObject is read
     * right after it.
     */
    private fun initializeRows(mainLocationItem: Int) {
        populateProductRow(mainLocationItem)

        findViewById<ProductTitleRow>(R.id.productTitleRow).setProductImage(productRowObject.product, productRowObject.mainLocationItem, productRowObject.productImageOptions)
        findViewById<ProductTitleRow>(R.id.productTitleRow).setProductName(productRowObject.product.name)

        findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).setTitle(getString(R.string.period))
        findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).setValueColor(Brand.shared().color.buttonTint)
        findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).setOnRowClickListener(this)
        // The period row starts hidden; reloadView shows it only for AggregateData.
        findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).setRowVisibility(View.GONE)

        findViewById<InventoryChartRow>(R.id.dataTypeRow).setTitle(getString(R.string.data_type))
        findViewById<InventoryChartRow>(R.id.dataTypeRow).setValueColor(Brand.shared().color.buttonTint)
        findViewById<InventoryChartRow>(R.id.dataTypeRow).setOnRowClickListener(this)

        findViewById<InventoryChartRow>(R.id.inventoryDataRow).setTitle(getString(R.string.inventory_data))

        findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setOnRowClickListener(this)

        findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setValueColor(Brand.shared().color.buttonTint)
        findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setOnRowClickListener(this)

        findViewById<InventoryChartRow>(R.id.additionalLinesRow).setTitle(getString(R.string.additional_lines))



        findViewById<InventoryChartDetailsRow>(R.id.showDetailsSwitchRow).setTitle(getString(R.string.show_details))
        findViewById<InventoryChartDetailsRow>(R.id.showDetailsSwitchRow).showSwitch()
        findViewById<InventoryChartDetailsRow>(R.id.showDetailsSwitchRow).setSwitchChecked(userDefaultsHelper.isViewChartDetails)
        // Stores the new switch state, shows or hides the detail list and its label, then reloads.
        // The make*Rows methods only build the detail adapter while isViewChartDetails is true, so
        // turning it on needs the reload.
        findViewById<BrandSwitch>(R.id.showDetailSwitch).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).visibility = View.VISIBLE
                findViewById<InventoryChartDetailsRow>(R.id.showDetailsLabelRow).visibility = View.VISIBLE
                userDefaultsHelper.isViewChartDetails = isChecked
            } else {
                findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).visibility = View.GONE
                findViewById<InventoryChartDetailsRow>(R.id.showDetailsLabelRow).visibility = View.GONE
                userDefaultsHelper.isViewChartDetails = isChecked
            }
            reloadView()
        }

        findViewById<InventoryChartDetailsRow>(R.id.showDetailsLabelRow).setTitle(getString(R.string.details))
        // The label starts hidden; only the switch listener above changes it afterwards.
        findViewById<InventoryChartDetailsRow>(R.id.showDetailsLabelRow).visibility = View.GONE
        findViewById<InventoryChartDetailsRow>(R.id.showDetailsLabelRow).setTitleColor(ContextCompat.getColor(this, R.color.white))
        findViewById<InventoryChartDetailsRow>(R.id.showDetailsLabelRow).setTitleBackgroundColor(ContextCompat.getColor(this, R.color.stepLabelBackground))

    }

    /**
     * Keeps templates whose inventory type is in chartTypes, preserving their existing order.
     */
    private fun inventoryTemplateSet(chartTypes: List<InventoryType>): List<InventoryTemplate> =
            sortedInventoryTemplates.filter { chartTypes.contains(it.inventoryType()) }

    /**
     * Builds the detail list for AggregateData. It passes the period series, the period name, and
     * the stored line options split on newlines. The trailing mode argument is 2 here, 1 for
     * combined raw data and 0 for raw data.
     */
    private fun makeAggregateRows(rawData: List<InventoryEventRawData>, periodData: List<InventoryPeriodData>, periodOnHandEvents: List<PeriodOnHandEvent>) {
        val selectedPeriod = userDefaultsHelper.chartPeriod
        val storeChartOptions = userDefaultsHelper.productChartLineOptions
        val chartOptions = storeChartOptions.split("\n").toTypedArray()

        findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).layoutManager = LinearLayoutManager(this)
        // asReversed over a copy gives a view in reverse order, so the detail list shows events in
        // the opposite order to rawData.
        val newRawData = rawData.toMutableList().asReversed()
        findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).adapter =
                ProductChartRawDataRecyclerViewAdapter(newRawData, templateLookupByKey, periodData, periodOnHandEvents, selectedPeriod, chartOptions, 2)
    }

    private fun makeCombinedRawDataRows(rawData: List<InventoryEventRawData>) {
        findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).layoutManager = LinearLayoutManager(this)
        val newRawData = rawData.toMutableList().asReversed()
        findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).adapter =
                ProductChartRawDataRecyclerViewAdapter(newRawData, templateLookupByKey, emptyList(), emptyList(), "", arrayOf(), 1)
    }

    private fun makeRawDataRows(rawData: List<InventoryEventRawData>, templates: List<InventoryTemplate>) {
        findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).layoutManager = LinearLayoutManager(this)
        val newRawData = rawData.toMutableList().asReversed()
        findViewById<RecyclerView>(R.id.chartDetailsRecyclerView).adapter =
                ProductChartRawDataRecyclerViewAdapter(newRawData, templateLookupByKey, emptyList(), emptyList(), "", arrayOf(), 0)
    }

    /**
     * Central refresh, called after every setting change. It reads the stored type and style and
     * rebuilds the data-type and style lists and popups. It then branches on type and style to set
     * row labels, colours and visibility, rebuild the relevant popups, and draw the chart. Last,
     * when details are on, it builds the detail list.
     */
    private fun reloadView() {

        val inventoryEvents = InventoryEventManager.sortedInventoryEventItems(productId)
        val lineOptions = arrayListOf<ProductChartLineOptions>()

        val productChartType = userDefaultsHelper.productChartType
        // valueOf throws IllegalArgumentException if the stored string is not an exact
        // ProductChartType name.
        val chartType = ProductChartType.valueOf(productChartType)

        val storedProductChartStyle = userDefaultsHelper.productChartStyle
        val productChartLineOptions = userDefaultsHelper.productChartLineOptions
        var productChartStyle = ProductChartStyle.RawData
        when (chartType) {
            ProductChartType.Inventory -> {
                // Only the Inventory type uses the stored style; Price always draws RawData
                // regardless of what is stored.
                productChartStyle = ProductChartStyle.valueOf(storedProductChartStyle)
            }
            ProductChartType.Price -> {
                productChartStyle = ProductChartStyle.RawData
            }
        }

        // Lists are rebuilt before the popups are created, because each adapter wraps the list
        // object present when it is constructed.
        createInventoryDataList(storedProductChartStyle)
        createDataTypeList(productChartType)
        initDataTypeDropDownList()
        initInventoryDataDropDownList()


        findViewById<InventoryChartRow>(R.id.dataTypeRow).setValue(productChartType)
        findViewById<InventoryChartRow>(R.id.inventoryDataRow).setValue(productChartStyle.name)
        val rawData = InventoryEventRawData.rawDataList(inventoryEvents.toList())


        // For Price, templates are limited to the Delivery type and shown greyed, and the
        // inventory-types row is hidden. The only extra line offered is the price trend, shown
        // when the stored options contain its title in any letter case.
        if (chartType == ProductChartType.Price) {


            findViewById<InventoryChartRow>(R.id.inventoryDataRow).setValueColor(ContextCompat.getColor(this, R.color.disabled_grey))
            val chartTypes = listOf(InventoryType.Delivery)
            findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setRowVisibility(View.GONE)

            // Sorts ascending by position; for example, positions 3, 1, 2 come out as 1, 2, 3.
            val selectedTemplates = inventoryTemplateSet(chartTypes).sortedWith(Comparator { first, second -> first.position.compareTo(second.position) })

            findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setTitle(getString(R.string.inventory_templates))
            findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setValueColor(ContextCompat.getColor(this, R.color.disabled_grey))
            findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setValue(InventoryType.Delivery.name)


            val selectedOptions = userDefaultsHelper.productChartLineOptions
            if (selectedOptions.contains(ProductChartLineOptions.priceTrend.title, ignoreCase = true)) {
                findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValue(ProductChartLineOptions.priceTrend.title)
            } else {
                findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValue("None")
            }

            findViewById<InventoryChartRow>(R.id.additionalLinesRow).setRowVisibility(View.VISIBLE)
            findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValueColor(Brand.shared().color.buttonTint)
            findViewById<InventoryChartRow>(R.id.additionalLinesRow).setOnRowClickListener(this)

            createTrendLineList(productChartStyle, chartType)
            initTrendLineDropDownList()

            if (productChartLineOptions.isNotBlank() && productChartLineOptions.contains(ProductChartLineOptions.priceTrend.title)) {
                lineOptions.add(ProductChartLineOptions.priceTrend)
            } else {
                // The line list always gets one entry: the price trend when chosen, otherwise the
                // option looked up for "None".
                lineOptions.add(ProductChartLineOptions.getChartLineOption("None"))
            }


            val chartRow = ProductInventoryLineChartRow("chart", rawData, chartType, productChartStyle, selectedTemplates, chartTypes, lineOptions)
            chartRow.prepareEventData(findViewById(R.id.chart))

            if (userDefaultsHelper.isViewChartDetails) {
                makeRawDataRows(rawData, selectedTemplates)
            }

        } else {

            findViewById<InventoryChartRow>(R.id.inventoryDataRow).setValueColor(Brand.shared().color.buttonTint)
            findViewById<InventoryChartRow>(R.id.inventoryDataRow).setOnRowClickListener(this)

            // RawData and CombinedRawData share the template row, the single "Inventory Trend"
            // line option and ProductInventoryLineChartRow. CombinedRawData additionally swaps the
            // template row for the inventory-types row and shows the extra-lines row.
            when (productChartStyle) {
                ProductChartStyle.RawData, ProductChartStyle.CombinedRawData -> {

                    val chartTypes: List<InventoryType> = selectedInventoryTypeSet()

                    // An empty selection is labelled "None" and a selection of exactly five types
                    // "All"; otherwise the names are comma-joined.
                    val inventoryTypeString = when {
                        chartTypes.isEmpty() -> "None"
                        chartTypes.size == 5 -> "All"
                        else -> chartTypes.joinToString(",")
                    }


                    // Must run before initInventoryTemplatesDropDownList below, whose adapter
                    // wraps the list built here.
                    createInventoryTemplatesList()

                    findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setTitle(getString(R.string.inventory_templates))
                    findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setValueColor(Brand.shared().color.buttonTint)
                    // Shows the stored string with newlines turned into commas, so "A\nC" displays
                    // as "A,C", while "All" or "None" display unchanged.
                    findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setValue(userDefaultsHelper.chartSelectedTemplateKeyList.replace("\n", ","))
                    findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setRowVisibility(View.VISIBLE)
                    findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setRowVisibility(View.GONE)
                    findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).setRowVisibility(View.GONE)
                    findViewById<InventoryChartRow>(R.id.additionalLinesRow).setRowVisibility(View.GONE)

                    val selectedTemplates = selectedInventoryTemplateSet().sortedWith(Comparator { first, second -> first.position.compareTo(second.position) })
                    initInventoryTemplatesDropDownList()

                    // createInventoryTypesList runs here before initInventoryTypesDropDownList
                    // further down, which wraps its result.
                    if (productChartStyle == ProductChartStyle.CombinedRawData) {
                        createInventoryTypesList()
                        findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setRowVisibility(View.GONE)
                        findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setRowVisibility(View.VISIBLE)

                        findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setTitle(getString(R.string.inventory_types_title))
                        findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setValue(inventoryTypeString)

                        findViewById<InventoryChartRow>(R.id.additionalLinesRow).setRowVisibility(View.VISIBLE)
                        // Retitles the template row even though it was hidden two statements
                        // earlier.
                        findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setTitle(getString(R.string.inventory_types))

                        val chartOptionsString = userDefaultsHelper.productChartLineOptions
                        // A plain substring test on the stored newline-joined titles,
                        // case-sensitive.
                        if (chartOptionsString.contains("Inventory Trend")) {
                            findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValue("Inventory Trend")
                        } else {
                            findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValue("None")
                        }

                        findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValueColor(Brand.shared().color.buttonTint)
                        findViewById<InventoryChartRow>(R.id.additionalLinesRow).setOnRowClickListener(this)

                        if (userDefaultsHelper.isViewChartDetails)
                            makeCombinedRawDataRows(rawData)

                        initInventoryTypesDropDownList()
                        createTrendLineList(productChartStyle, chartType)
                        initTrendLineDropDownList()

                    } else {
                        if (userDefaultsHelper.isViewChartDetails)
                            makeRawDataRows(rawData, selectedTemplates)
                    }


                    // Exactly one line option is added on this path: "Inventory Trend" when
                    // stored, otherwise "None".
                    if (productChartLineOptions.isNotBlank() && productChartLineOptions.contains("Inventory Trend")) {
                        lineOptions.add(ProductChartLineOptions.getChartLineOption("Inventory Trend"))
                    } else {
                        lineOptions.add(ProductChartLineOptions.getChartLineOption("None"))
                    }

                    val chartRow = ProductInventoryLineChartRow("chart", rawData, chartType, productChartStyle, selectedTemplates, chartTypes, lineOptions)
                    chartRow.prepareEventData(findViewById(R.id.chart))
                }
                // For AggregateData, events are grouped by the chosen period. The stored type
                // list, period and every stored extra line drive
                // ProductInventoryAggregateLineChartRow instead of the raw-data chart.
                ProductChartStyle.AggregateData -> {

                    var periodOnHandEvents: List<PeriodOnHandEvent> = arrayListOf()
                    var inventoryPeriodData: List<InventoryPeriodData> = arrayListOf()
                    val selectedPeriod = userDefaultsHelper.chartPeriod
                    // valueOf throws IllegalArgumentException unless the stored period is exactly
                    // "Daily", "Weekly" or "Monthly", which are the titles that
                    // onPeriodChoiceSelected stores.
                    val chartPeriod = ProductChartPeriod.valueOf(selectedPeriod)

                    // Default week boundary for the weekly grouping; the Weekly branch replaces it
                    // with the store's setting when one is present.
                    var dayOfWeek = DayOfWeek.calendarLastWeekday()
                    val chartTypes = selectedInventoryTypeSet()

                    createInventoryTypesList()

                    findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).setValue(selectedPeriod)

                    findViewById<InventoryChartRow>(R.id.inventoryTemplatesRow).setRowVisibility(View.GONE)
                    findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setRowVisibility(View.VISIBLE)
                    findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setTitle(getString(R.string.inventory_types))
                    // Comma-joins the selected types, so an empty selection shows an empty value
                    // here rather than "None".
                    findViewById<InventoryChartRow>(R.id.inventoryTypesRow).setValue(chartTypes.joinToString(","))


                    findViewById<InventoryChartRow>(R.id.additionalLinesRow).setTitle(getString(R.string.additional_lines))
                    val optionsString = userDefaultsHelper.productChartLineOptions
                    // For example, "Consumption\nTheoretical Trend" is displayed as
                    // "Consumption,Theoretical Trend".
                    val replaced = optionsString.replace("\n", ",")


                    findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValue(replaced)
                    findViewById<InventoryChartRow>(R.id.additionalLinesRow).setValueColor(Brand.shared().color.buttonTint)
                    findViewById<InventoryChartRow>(R.id.additionalLinesRow).setOnRowClickListener(this)

                    initInventoryTypesDropDownList()


                    findViewById<InventoryChartRow>(R.id.inventoryPeriodRow).setRowVisibility(View.VISIBLE)


                    findViewById<InventoryChartRow>(R.id.additionalLinesRow).setTitle(getString(R.string.additional_lines))
                    findViewById<InventoryChartRow>(R.id.additionalLinesRow).setRowVisibility(View.VISIBLE)


                    createPeriodList()
                    initPeriodDropDownList()
                    createTrendLineList(productChartStyle, chartType)
                    initTrendLineDropDownList()


                    // On-hand data is derived from the raw data of all the product's events; both
                    // series are then grouped by the same period below.
                    val onHandArray = OnHandEventData.onHandEventDataList(InventoryEventRawData.rawDataList(inventoryEvents))

                    when (chartPeriod) {
                        ProductChartPeriod.Daily -> {
                            inventoryPeriodData = InventoryPeriodData.dailyPeriodData(inventoryEvents)
                            periodOnHandEvents = PeriodOnHandEvent.dailyPeriodData(onHandArray)

                        }
                        ProductChartPeriod.Weekly -> {
                            // Falls back to the calendar default when the store has no settings or
                            // no most-frequent weekly inventory day.
                            dayOfWeek = product.store.storeSettings?.mostFrequentWeeklyInvDayOfWeek?.let { day -> DayOfWeek.init(day) }
                                    ?: dayOfWeek
                            inventoryPeriodData = InventoryPeriodData.weeklyPeriodData(inventoryEvents, dayOfWeek)
                            periodOnHandEvents = PeriodOnHandEvent.weeklyPeriodData(onHandArray, dayOfWeek)
                        }
                        ProductChartPeriod.Monthly -> {
                            inventoryPeriodData = InventoryPeriodData.monthlyPeriodData(inventoryEvents)
                            periodOnHandEvents = PeriodOnHandEvent.monthlyPeriodData(onHandArray)
                        }
                    }


                    // Every stored line title becomes an option, including "None" when that is
                    // what is stored. For example, "Consumption\nInventory Trend" yields two
                    // options; a blank string yields none.
                    if (productChartLineOptions.isNotBlank()) {
                        val separated = productChartLineOptions.split("\n").toTypedArray()
                        for (lineOption in separated) {
                            lineOptions.add(ProductChartLineOptions.getChartLineOption(lineOption))
                        }
                    }


                    // The aggregate chart receives the period-grouped series and the week boundary
                    // instead of raw events and templates.
                    val chartRow = ProductInventoryAggregateLineChartRow("chart", inventoryPeriodData, periodOnHandEvents, chartPeriod, chartTypes, lineOptions, dayOfWeek)
                    chartRow.prepareEventData(findViewById(R.id.chart))

                    if (userDefaultsHelper.isViewChartDetails){
                        makeAggregateRows(rawData, inventoryPeriodData, periodOnHandEvents)
                    }
                }
            }

        }
    }

    /**
     * "all" in any letter case returns every template. Otherwise the stored string is split on
     * newlines and only templates whose names match an entry exactly are kept, in
     * sortedInventoryTemplates order.
     */
    private fun selectedInventoryTemplateSet(): List<InventoryTemplate> {
        val selectedTemplatesKey = userDefaultsHelper.chartSelectedTemplateKeyList
        return if (selectedTemplatesKey.equals("all", ignoreCase = true)) {
            sortedInventoryTemplates
        } else {
            val separated = selectedTemplatesKey.split("\n")
            sortedInventoryTemplates.filter { separated.contains(it.name) }
        }

    }

    /**
     * Parsing of the newline-separated stored types is left to InventoryType.array; the result is
     * copied into a new list.
     */
    private fun selectedInventoryTypeSet(): List<InventoryType> {
        val selectedTypes = arrayListOf<InventoryType>()
        val inventoryTypeString = userDefaultsHelper.chartSelectedInventoryTypeList

        selectedTypes.addAll(InventoryType.array(inventoryTypeString, "\n"))
        return selectedTypes
    }

    /**
     * The two button rows of the template popup: which == 1 stores "All", and any other value
     * stores "None". createInventoryTemplatesList and selectedInventoryTemplateSet read the "All"
     * marker case-insensitively.
     */
    override fun onButtonRowClicked(row: View, which: Int) {
        if (which == 1) {
            userDefaultsHelper.chartSelectedTemplateKeyList = "All"
        } else {
            userDefaultsHelper.chartSelectedTemplateKeyList = "None"
        }
        inventoryTemplatesListPopupBuilder.dismiss()
        reloadView() }

    /**
     * Opens the popup that belongs to the tapped row. The style and template popups open only
     * while the chart type is Inventory. A null view gives a null id, so no branch runs.
     */
    override fun onClick(v: View?) {
        val roomId = v?.id
        val productChartType = userDefaultsHelper.productChartType
        when(roomId) {
            com.bridabex.GoVentory.R.id.dataTypeRow -> {
                dataTypePopupBuilder.show()
            }
            com.bridabex.GoVentory.R.id.inventoryDataRow -> {
                if (productChartType == ProductChartType.Inventory.name)
                    listPopupBuilder.show()
            }
            com.bridabex.GoVentory.R.id.inventoryTemplatesRow ->{
                if (productChartType == ProductChartType.Inventory.name)
                    inventoryTemplatesListPopupBuilder.show()
            }
            com.bridabex.GoVentory.R.id.inventoryTypesRow -> {

                inventoryTypesPopupBuilder.show()
            }
            com.bridabex.GoVentory.R.id.additionalLinesRow -> {
                inventoryTrendLinePopupBuilder.show()
            }
            com.bridabex.GoVentory.R.id.inventoryPeriodRow -> {
                periodListPopupBuilder.show()
            }
        }
    }

    /**
     * The order matters: the layout must be set before any findViewById, productId before the
     * product lookup, and the product before its store's templates. All of these must be in place
     * before initializeRows and reloadView read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_chart_view)
        initActionBar(this, findViewById<LinearLayout>(R.id.parentView))

        productChartPresenter = ProductChartPresenterImpl(this)
        productId = intent.getIntExtra("productId", 0)
        mainLocationItemId = intent.getIntExtra("mainLocationItem", 0)
        product = RealmService.getInstance().find("id", productId, Product::class.java)
        sortedInventoryTemplates = InventoryTemplate.sortedTemplatesByPosition(product.store, false, true, true, false)
        // associateBy keeps the last template when two share a key.
        templateLookupByKey = sortedInventoryTemplates.associateBy { it.key }

        initializeRows(mainLocationItemId)
        reloadView()
    }

    /**
     * type tells which list was tapped (0 is data type, 1 is style, matching the adapter
     * constructors), and which is the row index in that list. The previous row is unchecked, the
     * new choice stored and checked, the label updated and the popup closed.
     */
    override fun onInventoryDataRowClicked(row: View, which: Int, type: Int) {
        when (type) {
            0 -> {
                dataTypeSelectedRow?.isSelected = false
                val currRow = dataTypeDropDownList.get(which)
                // Stores the enum name, for example "Price", which reloadView parses back with
                // ProductChartType.valueOf.
                userDefaultsHelper.productChartType = dataTypeDropDownList[which].charType.name
                currRow.isSelected = true
                dataTypeSelectedRow = currRow
                dataTypeListAdapter.refreshList()

                findViewById<InventoryChartRow>(R.id.dataTypeRow).setValue(currRow.title)
                dataTypePopupBuilder.dismiss()

            }
            1 -> {
                inventoryTypeSelectedRow?.isSelected = false
                val currRow = dataDropDownList.get(which)
                // Stores the row title, which is a ProductChartStyle name, so
                // ProductChartStyle.valueOf can read it back.
                userDefaultsHelper.productChartStyle = dataDropDownList[which].title
                currRow.isSelected = true
                inventoryTypeSelectedRow = currRow
                inventoryDataListAdapter.refreshList()

                findViewById<InventoryChartRow>(R.id.inventoryDataRow).setValue(currRow.title)
                listPopupBuilder.dismiss()

            }
        }
        // The reload rebuilds both lists from storage, so the row objects marked above are
        // replaced by fresh ones reflecting the stored choice.
        reloadView()
    }

    /**
     * Counts checked rows and newline-joins the name of the template at the same index in
     * sortedInventoryTemplates. For example, with templates A, B, C and rows 0 and 2 checked,
     * "A\nC" is stored. Every row checked stores "All"; none checked stores "None".
     */
    override fun onInventoryTemplatesListSelected(list: ArrayList<InventoryListObject>) {

        var selectedInventoryTemplates = 0
        var count = 0
        var value = ""
        while (count < list.size){
            if (list[count].isSelected) {
                selectedInventoryTemplates += 1
                val keyWord = sortedInventoryTemplates[count].name
                value = if (value.isEmpty()) keyWord else "$value\n$keyWord"
            }
            count += 1
        }

        if (selectedInventoryTemplates == list.size)
            value = "All"
        else if (selectedInventoryTemplates == 0) {
            value = "None"
        }

        userDefaultsHelper.chartSelectedTemplateKeyList = value
        // The popup is closed, the view reloaded and the popup shown again. By then the field
        // refers to the popup that reloadView rebuilt if a raw-data branch ran, so it reopens over
        // the fresh list.
        inventoryTemplatesListPopupBuilder.dismiss()
        reloadView()
        inventoryTemplatesListPopupBuilder.show()

    }

    /**
     * The select-all and clear buttons of the types popup store the "All" and "None" markers that
     * createInventoryTypesList checks for.
     */
    override fun onInventoryTypeButtonRowClicked(row: View, which: Int) {
        if (which == 1) {
            userDefaultsHelper.chartSelectedInventoryTypeList = "All"
        } else {
            userDefaultsHelper.chartSelectedInventoryTypeList = "None"
        }
        inventoryTypesPopupBuilder.dismiss()
        reloadView()
    }

    /**
     * Collects the value strings of the checked rows. Every row checked becomes "All", and none
     * checked becomes an empty string. Otherwise the values are newline-joined; for example, rows
     * with values 2 and 5 store "2\n5".
     */
    override fun onInventoryTypesListSelected(list: ArrayList<InventoryListObject>) {
        val selectedInventoryTypes = ArrayList<String>()

        var count = 0
        while (count < list.size){
            if (list[count].isSelected) {
                val keyWord = list[count].value.toString()
                selectedInventoryTypes.add(keyWord)
            }
            count += 1
        }

        val value = if (selectedInventoryTypes.size == list.size)
            "All"
        else if (selectedInventoryTypes.size == 0) {
            ""
        } else {
            "none"
        }

        // Traced: "" and "All" are stored as they are, while the non-empty "none" marker triggers
        // the join of the collected values.
        userDefaultsHelper.chartSelectedInventoryTypeList = if (value.isNotEmpty() && value != "All")
            selectedInventoryTypes.joinToString(separator = "\n") else value
        inventoryTypesPopupBuilder.dismiss()
        reloadView()
        inventoryTypesPopupBuilder.show()
    }

    /**
     * Stores the chosen title, for example "Weekly", which reloadView parses with
     * ProductChartPeriod.valueOf and createPeriodList uses to check the row.
     */
    override fun onPeriodChoiceSelected(title: String) {
        userDefaultsHelper.chartPeriod = title
        periodListPopupBuilder.dismiss()
        reloadView()
    }

    /**
     * Newline-joins the titles of checked rows; for example, Consumption and Theoretical Trend
     * checked store "Consumption\nTheoretical Trend". No rows checked stores "None", which
     * createTrendLineList matches to no row.
     */
    override fun onTrendLineListSelected(list: ArrayList<InventoryListObject>, productStyle: Int) {
        var selectedInventoryTemplates = 0
        var value = ""
        list.forEach {
            if (it.isSelected){
                selectedInventoryTemplates += 1
                value = if (value.isEmpty()) it.title else "$value\n${it.title}"
            }
        }

        if (selectedInventoryTemplates == 0) {
            value = "None"
        }

        userDefaultsHelper.productChartLineOptions = value
        inventoryTrendLinePopupBuilder.dismiss()
        reloadView()
        inventoryTrendLinePopupBuilder.show()
    }

    /**
     * Asks the presenter for the product row data using productId, which onCreate sets before
     * initializeRows calls this.
     */
    override fun populateProductRow(mainLocationItem: Int){
        productRowObject = productChartPresenter.fillProductDataRow(mainLocationItem, productId)
    }
}
