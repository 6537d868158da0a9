/*
 * A view model that builds the list of report option rows, keeps the chosen settings, and turns
 * finished reports into a preview or an error alert. The screen sends user input through
 * handleInput. The first action must be BuildModel, because every other action reads the lateinit
 * currentListModel. Later actions change the row objects and the matching fields, then tell the
 * adapter which position changed through one-shot LiveData events. The two create buttons build a
 * report on a background thread and post the HUD, preview and alert updates back to the main
 * looper with postMainThread.
 */
package com.bridabex.inventoryapp.reports.options

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.bridabex.inventoryapp.Globals
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.productChart.InventoryEventManager
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.DeliveryInvoiceFilter
import com.bridabex.inventoryapp.reports.daterange.InventoryDateRangeReport
import com.bridabex.inventoryapp.reports.daterange.InventoryReport
import com.bridabex.inventoryapp.reports.daterange.Report
import com.bridabex.inventoryapp.reports.options.models.ButtonRow
import com.bridabex.inventoryapp.reports.options.models.DatePickerRow
import com.bridabex.inventoryapp.reports.options.models.HeaderRow
import com.bridabex.inventoryapp.reports.options.models.ListModel
import com.bridabex.inventoryapp.reports.options.models.ListingItem
import com.bridabex.inventoryapp.reports.options.models.PopupMenuRow
import com.bridabex.inventoryapp.reports.options.models.RangeReportType
import com.bridabex.inventoryapp.reports.options.models.SwitchRow
import com.bridabex.inventoryapp.services.Result
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive

import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

import kotlin.concurrent.thread

/**
 * When inventoryId is null, or no Inventory is found for it, the single-inventory section is left
 * out of the list and only the date range section is built.
 */
class InventoryReportOptionsViewModel(
    val storeId: Int,
    val inventoryId: Int?
) : ViewModel() {

    /**
     * Each stream is a SingleLiveEvent, so an action such as a popup or an alert is meant to be
     * handled once rather than replayed.
     */
    private val adapterEventLiveData = SingleLiveEvent<AdapterAction>()
    private val popupEventLiveData = SingleLiveEvent<PopupAction>()
    private val alertEventLiveData = SingleLiveEvent<AlertAction>()
    private val previewLiveData = SingleLiveEvent<Report>()
    private val hudLiveData = SingleLiveEvent<HUDAction>()

    private var showLocations = false
    /**
     * Assigned in init from rangeToDate, which is initialized first because property initializers
     * and init blocks run in declaration order.
     */
    private var rangeFromDate: Date
    private var rangeToDate = Date()
    private var rangeDeliveryInvoiceFilter = DeliveryInvoiceFilter.All

    private var filtering = InventoryListItemFiltering.InventoryItemsOnly

    private lateinit var currentListModel: ListModel

    /**
     * The order is fixed: CostOfGoods at index 0, Orders at index 1, then the store's templates in
     * position order. That index is what the popup choices carry, so with two templates they take
     * indexes 2 and 3.
     */
    private val rangeReportTypes: List<RangeReportType> by lazy {
        val result = mutableListOf<RangeReportType>()
        val store = RealmService.getInstance().find("id", storeId, Store::class.java)
        val templates =
            InventoryTemplate.sortedTemplatesByPosition(store, false, true, true, false)
        result.add(RangeReportType.CostOfGoods.INSTANCE)
        result.add(RangeReportType.Orders.INSTANCE)
        for (template in templates) {
            result.add(RangeReportType.Template(template.id, template.name, template.inventoryType()))
        }
        return@lazy result
    }


    /**
     * Each Choice holds its index into rangeReportTypes, and popupItemSelected maps the selected
     * value back through that same list.
     */
    private val rangeReportChoices: List<Choice<Int>> by lazy {
        rangeReportTypes.mapIndexed { index, item ->
            Choice(item.name(), index)
        }
    }

    /**
     * The choice value equals the enum ordinal, which is why buildPopup passes the ordinal as the
     * selected index and popupItemSelected looks the choice up with values().
     */
    private val deliveryInvoiceFilterChoices: List<Choice<Int>> by lazy {
        DeliveryInvoiceFilter.values().mapIndexed { index, item ->
            Choice(item.displayName(), index)
        }
    }

    /**
     * Reading index 0 forces the lazy list, and its Realm query, during construction, so the
     * default type is CostOfGoods.
     */
    private var rangeReportType: RangeReportType = rangeReportTypes[0]

    /**
     * Critical is offered only when the inventory exists and has enabled critical products. The
     * default InventoryItemsOnly sits at index 1 in both lists.
     */
    private val filteringValues: List<InventoryListItemFiltering> by lazy {
        val inventory = if (inventoryId != null)
            RealmService.getInstance().find("id", inventoryId, Inventory::class.java)
        else null
        if (inventory != null && inventory.enabledCriticalProducts.isNotEmpty()) {
            listOf(
                InventoryListItemFiltering.AllItems,
                InventoryListItemFiltering.InventoryItemsOnly,
                InventoryListItemFiltering.Critical
            )
        } else listOf(
            InventoryListItemFiltering.AllItems,
            InventoryListItemFiltering.InventoryItemsOnly
        )
    }

    private val filteringChoices: List<Choice<Int>> by lazy {
        filteringValues.mapIndexed { index, item ->
            Choice(item.displayName(), index)
        }
    }

    //Order report settings
    private var ordersReportIncludeSuggestiveQty: Boolean = true
    private var ordersReportIncludeOnHandQty: Boolean = true
    private var ordersReportSortByCategory: Boolean = true

    init {
        // Starts the range from the result of dateByAddingMonths with -1 applied to rangeToDate,
        // using a calendar in the default time zone.
        rangeFromDate = DateHelper.dateByAddingMonths(GregorianCalendar.getInstance(TimeZone.getDefault()), -1, rangeToDate)
        // Set for as long as this view model lives and reset in onCleared.
        Globals.LockBgOperations = true
    }

    override fun onCleared() {
        super.onCleared()
        Globals.LockBgOperations = false
    }

    // ---------- Events ---------- //
    private val bgStatusObserver = Observer<Boolean> {
        hudLiveData.value = if (it) HUDAction.Show(resolveString(R.string.loading)) else HUDAction.Hide
    }

    /**
     * The casts expose only read-only LiveData, so the screen can observe these events but cannot
     * post to them.
     */
    fun adapterEvent() = adapterEventLiveData as LiveData<AdapterAction>
    fun popupEvent() = popupEventLiveData as LiveData<PopupAction>
    fun hudEvent() = hudLiveData as LiveData<HUDAction>
    fun alertEvent() = alertEventLiveData as LiveData<AlertAction>
    fun previewEvent() = previewLiveData as LiveData<Report>

    /**
     * removeObserver removes only bgStatusObserver, even though hasObservers reports any observer,
     * so repeated calls still leave a single registration of this observer.
     */
    fun includeBgOperationStatusReceiver(bgOperationsStatusReceiver: BgOperationsStatusReceiver) {
        // Re-register so the observer is attached only once
        if (bgOperationsStatusReceiver.loadingBgData.hasObservers()) {
            bgOperationsStatusReceiver.loadingBgData.removeObserver(bgStatusObserver)
        }
        bgOperationsStatusReceiver.loadingBgData.observeForever(bgStatusObserver)
    }

    /**
     * The exhaustive helper on the when result makes the compiler require a branch for every
     * InputAction subtype.
     */
    fun handleInput(action: InputAction) {
        when (action) {
            InputAction.BuildModel -> buildModel()
            is InputAction.TogglePickerRow -> togglePickerRow(action.row)
            is InputAction.AttemptChangeWheelPosition -> attemptChangeWheelPosition(action.row, action.date)
            is InputAction.BuildPopup -> buildPopup(action.row, action.view)
            is InputAction.PopupItemSelected -> popupItemSelected(action.row, action.choice)
            is InputAction.ButtonClicked -> buttonClicked(action.buttonRow)
            is InputAction.SwitchCheckChanged -> switchCheckChanged(action.row, action.checked)
        }.exhaustive
    }

    /**
     * The date argument goes to whichever field the row id names, despite its parameter name. If
     * the row is no longer in the model, no field changes and no event is sent.
     */
    private fun attemptChangeWheelPosition(row: DatePickerRow, rangeToDate: Date) {
        currentListModel.indexOf(row)?.let { position ->
            when (row.id) {
                "rangeFromDate" -> this.rangeFromDate = rangeToDate
                "rangeToDate" -> this.rangeToDate = rangeToDate
            }
            row.currentDate = rangeToDate
            // The UpdateDateOnly payload asks for a partial rebind rather than a full one.
            adapterEventLiveData.value = AdapterAction.UpdateItemPayload(position, Payload.UpdateDateOnly.INSTANCE)
        }
    }

    /**
     * With an inventory the rows are: header 0, filter 1, location switch 2, create button 3,
     * range header 4, from 5, to 6, report type 7. Without one, the report type sits at 3. The
     * delivery filter row or the four order rows always follow the report type row directly. Both
     * groups never appear together, since one needs a Template type and the other the Orders type.
     */
    private fun buildCurrentModel(): ListModel {
        val listingItems = mutableListOf<ListingItem>()
        val inventory = if (inventoryId != null)
            RealmService.getInstance().find("id", inventoryId, Inventory::class.java)
        else null
        if (inventory != null) {
            listingItems.add(HeaderRow("currentHeader",
                resolveString(R.string.current) + ": " + inventory.fullName()))

            //Add filter row
            listingItems.add(
                PopupMenuRow(
                    "filter",
                    resolveString(R.string.filter),
                    filtering.displayName()
                )
            )

            listingItems.add(SwitchRow("showLocationQuantity", resolveString(R.string.show_location_quantity), showLocations))

            listingItems.add(ButtonRow("createInventoryReport", resolveString(R.string.create_report)))
        }

        listingItems.add(HeaderRow("dateRangeReportHeader", resolveString(R.string.date_range_report)))
        // Colons are stripped from the From and To labels.
        listingItems.add(DatePickerRow("rangeFromDate", resolveString(R.string.from).replace(":", ""), rangeFromDate, false))
        listingItems.add(DatePickerRow("rangeToDate", resolveString(R.string.to).replace(":", ""), rangeToDate, false))
        listingItems.add(PopupMenuRow("reportType", resolveString(R.string.report_type), rangeReportType.name()))
        if (shouldShowDeliveryInvoiceFilterRow()) listingItems.add(deliveryInvoiceFilterRow())

        if (shouldShowOrderFilterRow()) {
            listingItems.add(orderReportSettingsRow())
            listingItems.add(orderSortByCategoryRow())
            listingItems.add(orderIncludeOnHandQuantitiesRow())
            listingItems.add(orderIncludeSuggestiveQuantitiesRow())
        }

        listingItems.add(ButtonRow("createDateRangeReport", resolveString(R.string.create_report)))

        return ListModel(listingItems)
    }

    private fun deliveryInvoiceFilterRow(): PopupMenuRow = PopupMenuRow(
        "rangeDeliveryInvoiceFilter",
        resolveString(R.string.delivery_type_s_),
        rangeDeliveryInvoiceFilter.displayName()
    )

    private fun orderReportSettingsRow() = HeaderRow(
        "orderReportSettings",
        resolveString(R.string.order_report_settings)
    )

    private fun orderSortByCategoryRow() = SwitchRow(
        "sortByCategory",
        resolveString(R.string.sort_by_category),
        ordersReportSortByCategory
    )

    private fun orderIncludeOnHandQuantitiesRow() = SwitchRow(
        "includeOnHandQuantities",
        resolveString(R.string.include_onHand_quantities),
        ordersReportIncludeOnHandQty
    )

    private fun orderIncludeSuggestiveQuantitiesRow() = SwitchRow(
        "includeSuggestiveQuantities",
        resolveString(R.string.include_suggestive_quantities),
        ordersReportIncludeSuggestiveQty
    )

    private fun shouldShowOrderFilterRow() = rangeReportType is RangeReportType.Orders
    /**
     * An explicit cast is needed because rangeReportType is a mutable property, so the compiler
     * cannot smart cast it after the is check.
     */
    private fun shouldShowDeliveryInvoiceFilterRow() =
        rangeReportType is RangeReportType.Template
            && (rangeReportType as RangeReportType.Template).inventoryType == InventoryType.Delivery

    /**
     * Replaces the whole model and asks for a new adapter, which drops any expanded picker state
     * the old rows held.
     */
    private fun buildModel() {
        currentListModel = buildCurrentModel()
        adapterEventLiveData.value = AdapterAction.CreateAdapter(currentListModel)
    }

    private fun togglePickerRow(row: DatePickerRow) {
        // The expanded flag lives on the row object itself, so the adapter reads it back when it
        // rebinds that position.
        currentListModel.indexOf(row)?.let { position ->
            row.expanded = !row.expanded
            adapterEventLiveData.value = AdapterAction.UpdateItem(position)
        }
    }

    private fun buildPopup(row: PopupMenuRow, view: View) {
        when (row.id) {
            "reportType" -> {
                // indexOf returns -1 when the current type is not in the list; takeIf then turns
                // that into null and no popup is shown.
                rangeReportTypes.indexOf(rangeReportType).takeIf { it != -1 }?.let { index ->
                    popupEventLiveData.value = PopupAction.ShowPopup(row, rangeReportChoices, index, view)
                }
            }
            "filter" -> {
                val index = filteringValues.indexOf(filtering)
                popupEventLiveData.value = PopupAction.ShowPopup(row, filteringChoices, index, view)
            }
            "rangeDeliveryInvoiceFilter" -> {
                popupEventLiveData.value = PopupAction.ShowPopup(row, deliveryInvoiceFilterChoices, rangeDeliveryInvoiceFilter.ordinal, view)
            }
        }
    }

    private fun popupItemSelected(row: PopupMenuRow, choice: Choice<Int>) {
        when (row.id) {
            "reportType" -> {
                // With the report type row at position 7, switching from a delivery template to
                // Orders first removes the delivery row at 8, then inserts the order rows at 8, 9,
                // 10 and 11. Switching back removes four rows at 8, then inserts the delivery row
                // at 8.
                rangeReportType = rangeReportTypes[choice.value]
                currentListModel.indexOf(row)?.let { position ->
                    row.value = rangeReportType.name()
                    adapterEventLiveData.value = AdapterAction.UpdateItem(position)
                    // These run after the report type row is refreshed. Each one adds or removes
                    // its rows just below that position, so the group being removed is updated
                    // before the group being inserted.
                    if (shouldShowOrderFilterRow()) {
                        updateDeliveryInvoiceFilterRow(position)
                        updateOrderFilterRow(position)
                    } else {
                        updateOrderFilterRow(position)
                        updateDeliveryInvoiceFilterRow(position)
                    }
                }
            }
            "filter" -> {
                filtering = filteringValues[choice.value]
                currentListModel.indexOf(row)?.let { posotion ->
                    row.value = filtering.displayName()
                    adapterEventLiveData.value = AdapterAction.UpdateItem(posotion)
                }
            }
            "rangeDeliveryInvoiceFilter" -> {
                // Relies on the choice value being the enum ordinal, as set up in
                // deliveryInvoiceFilterChoices.
                rangeDeliveryInvoiceFilter = DeliveryInvoiceFilter.values()[choice.value]
                currentListModel.indexOf(row)?.let { position ->
                    row.value = rangeDeliveryInvoiceFilter.displayName()
                    adapterEventLiveData.value = AdapterAction.UpdateItem(position)
                }
            }
        }
    }

    /**
     * A fresh row is built for its id and current label. It is inserted or removed only when its
     * presence in the model disagrees with shouldShowDeliveryInvoiceFilterRow; otherwise nothing
     * changes.
     */
    private fun updateDeliveryInvoiceFilterRow(reportTypePosition: Int) {
        val deliveryFilterRow = deliveryInvoiceFilterRow()
        val rowPos = reportTypePosition + 1
        val containsFilterRow = currentListModel.indexOf(deliveryFilterRow.id) != null
        if (!containsFilterRow && shouldShowDeliveryInvoiceFilterRow()) {
            currentListModel.insert(rowPos, deliveryFilterRow)
            adapterEventLiveData.value = AdapterAction.ItemInserted(rowPos)
        } else if (containsFilterRow && !shouldShowDeliveryInvoiceFilterRow()) {
            currentListModel.remove(deliveryFilterRow.id, rowPos)
            adapterEventLiveData.value = AdapterAction.ItemRemoved(rowPos)
        }
    }

    /**
     * The rows are built fresh so their ids and current switch states can be compared with the
     * model and inserted when needed.
     */
    private fun updateOrderFilterRow(reportTypePosition: Int) {
        val orderFilterRows = mutableListOf<ListingItem>(
            orderReportSettingsRow(),
            orderSortByCategoryRow(),
            orderIncludeOnHandQuantitiesRow(),
            orderIncludeSuggestiveQuantitiesRow()
        )
        var rowPos = reportTypePosition
        orderFilterRows.forEach { orderFilterRow ->
            val containsFilterRow = currentListModel.indexOf(orderFilterRow.id) != null
            if (!containsFilterRow && shouldShowOrderFilterRow()) {
                // Each insert moves one step further, so with the report type at 3 the four rows
                // land at 4, 5, 6 and 7 in list order.
                rowPos += 1
                currentListModel.insert(rowPos, orderFilterRow)
                adapterEventLiveData.value = AdapterAction.ItemInserted(rowPos)
            } else if (containsFilterRow && !shouldShowOrderFilterRow()) {
                // Removal always targets the slot just below the report type, because each removal
                // shifts the next order row up into that slot.
                rowPos = reportTypePosition + 1
                currentListModel.remove(orderFilterRow.id, rowPos)
                adapterEventLiveData.value = AdapterAction.ItemRemoved(rowPos)
            }
        }
    }

    private fun buttonClicked(row: ButtonRow) {
        Log.i("buttonClicked", row.id)
        when (row.id) {
            "createInventoryReport" -> createSingleInventoryReport()
            "createDateRangeReport" -> createDateRangeReport()
        }
    }

    private fun switchCheckChanged(row: SwitchRow, checked: Boolean) {
        // All four switch ids share one handler, which picks the field to update from the row id.
        when (row.id) {
            "showLocationQuantity",
            "includeOnHandQuantities",
            "sortByCategory",
            "includeSuggestiveQuantities" -> updateShowLocationQuantity(row, checked)
        }
    }

    /**
     * Only the row's checked flag and the matching field change. No adapter event is sent.
     */
    private fun updateShowLocationQuantity(row: SwitchRow, checked: Boolean) {
        currentListModel.indexOf(row)?.let { position ->
            row.checked = checked
            when (row.id) {
                "showLocationQuantity" -> showLocations = checked
                "includeOnHandQuantities" -> ordersReportIncludeOnHandQty = checked
                "sortByCategory" -> ordersReportSortByCategory = checked
                "includeSuggestiveQuantities" -> ordersReportIncludeSuggestiveQty = checked
            }
        }
    }

    private fun createSingleInventoryReport() {
        // The HUD is set here on the calling thread. The report itself is built on a new thread
        // below.
        hudLiveData.value = HUDAction.Show(resolveString(R.string.generating_report_))

        thread {
            val result = generateSingleInventoryReport()
            // LiveData.value may only be set on the main thread, so every UI update from this
            // worker goes through postMainThread. Those posts run in order, so the HUD hides
            // before the preview or alert appears.
            postMainThread {
                hudLiveData.value = HUDAction.Hide
            }
            when (result) {
                is Result.Success -> postMainThread {
                    previewLiveData.value = result.value
                }
                is Result.Failure -> postMainThread {
                    alertEventLiveData.value =
                        AlertAction.ShowAlert(resolveString(R.string.report_error),
                            result.error.localizedMessage)
                    // The stack trace is printed inside the posted block, after the alert is set.
                    result.error.printStackTrace()
                }
            }.exhaustive
        }
    }

    /**
     * Inventory events for the store are checked and updated first. The report is generated only
     * inside the callback passed to checkAndUpdateInventoryEvents, which also switches the HUD
     * text to the generating message.
     */
    private fun createDateRangeReport() {
        hudLiveData.value = HUDAction.Show(resolveString(R.string.updating_inventory_summary_))

        thread {
            val store = RealmService.getInstance().find("id", storeId, Store::class.java)

            InventoryEventManager.checkAndUpdateInventoryEvents(store, false, Handler.Callback {
                postMainThread {
                    hudLiveData.value = HUDAction.Update(resolveString(R.string.generating_report_))
                }

                val result = generateDateRangeReport()

                postMainThread {
                    hudLiveData.value = HUDAction.Hide
                }
                when (result) {
                    is Result.Success -> postMainThread {
                        previewLiveData.value = result.value
                    }
                    is Result.Failure -> postMainThread {
                        alertEventLiveData.value =
                            AlertAction.ShowAlert(
                                resolveString(R.string.report_error),
                                result.error.localizedMessage
                            )
                        result.error.printStackTrace()
                    }
                }.exhaustive
                // This is the Boolean that Handler.Callback requires as its result.
                false
            })
        }
    }

    private fun generateDateRangeReport(): Result<Report, Exception> {
        // The generator receives the current range dates, report type, delivery filter and the
        // three order switches. The last argument is true only when the current user is not in
        // demo mode.
        val generator = InventoryDateRangeReport(
            storeId,
            rangeFromDate,
            rangeToDate,
            rangeReportType,
            rangeDeliveryInvoiceFilter,
            ordersReportSortByCategory,
            ordersReportIncludeOnHandQty,
            ordersReportIncludeSuggestiveQty,
            !User.current.demoMode
        )
        return generator.generateReport()
    }

    private fun generateSingleInventoryReport(): Result<Report, Exception> {
        // Only reachable from the createInventoryReport button, which buildCurrentModel adds only
        // when an inventory was found for inventoryId.
        val inventory = RealmService.getInstance().find("id", inventoryId, Inventory::class.java)
        val generator = InventoryReport(inventory, filtering, showLocations, !User.current.demoMode)
        return generator.generateReport()
    }

}

/**
 * Each call posts to the main looper's queue, so blocks run on the main thread in the order they
 * were posted.
 */
fun postMainThread(function: () -> Unit) {
    Handler(Looper.getMainLooper()).post { function() }
}
