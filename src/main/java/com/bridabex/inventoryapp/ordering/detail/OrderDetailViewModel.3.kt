package com.bridabex.inventoryapp.ordering.detail

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager
import com.bridabex.inventoryapp.database.manager.OrderItemManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.confirmationStatusForOrder
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.common.OrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListModel
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.detail.models.SectionOfItems
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionResult
import com.bridabex.inventoryapp.orderviews.orderdetail.OrdersFilter
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.utilities.CollectionUtils
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utilities.filter
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import java.util.Date

class OrderDetailViewModel : ViewModel() {
    // region Properties
    private var currentOrderId = 0
    private var didCompleteCuttOffAlertProcess = false

    // Whether the delivery date alert has already been displayed
    private var didDisplayDeliveryDateWarning = false
    private var hasModifiedPendingOrder = false
    private var updateOrderItemSuggestions = false
    private var orderDefaultFilter = 0
    /**
     * Names of sections the user expanded. They are kept across filter passes because sections are
     * recreated each time.
     */
    private val expandedGroupsByName = hashSetOf<String>()
    private var isDeliveryDateAbnormal = false

    @Volatile
    private var computeBaseItems = false

    //region Data sources
    private lateinit var masterSortedOrderItems: List<OrderItem>
    private lateinit var masterSortedSections: List<SectionOfItems>
    private lateinit var sortedSections: MutableList<SectionOfItems>
    private val currentListModel: ListModel
    private val _readyListModel = MutableLiveData<ListModel>()
    private val updateAdapter = MutableLiveData<Event<AdapterAction>>()
    private lateinit var statisticalOrderHistoryLookup: HashMap<Date, HashMap<String, OrderDetailItem>>
    private val _loading: ThrottleLiveData<Loading>

    // Show alerts
    private val _caseLimitAlert = MutableLiveData<Event<DialogData>>()
    private val _exceedDCCaseLimitAlert = MutableLiveData<Event<DialogData>>()
    private val _needsReloadOnOrderReplace = MutableLiveData<Event<DialogData>>()
    private val _promptModifyOrderQuantities = MutableLiveData<Event<DialogDataWithProceed>>()
    private val _orderDeliveryDateAlert = MutableLiveData<Event<OrderDialogActions>>()
    private val _caseLimitPrompt = MutableLiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>>()

    // endregion

    private fun makeOrderDetailItemsWithOrder(): List<OrderItem> {
        // Get items
        val orderDetailItems = ArrayList<OrderItem>()
        val order = currentOrder
        if (order != null) {
            val orderItems = OrderItemManager.sortedOrderItemsWithOrderSortedByProductNameAsc(currentOrder)
            for (orderItem in orderItems) {
                if (orderMode === OrderDetailMode.Status) {
                    // Status mode lists only items with a non-zero order quantity. Other modes
                    // list every item.
                    if (orderItem.orderQuantity != 0.0) {
                        val orderDetailItem = OrderDetailItem(orderItem)
                        orderDetailItems.add(orderDetailItem)
                    }
                } else {
                    val orderDetailItem = OrderDetailItem(orderItem)
                    orderDetailItems.add(orderDetailItem)
                }

                // Show suggestive order settings
                if (!this.currentListModel.shouldShowParLevel && orderItem.productParLevel > 0 && LicensingManager.isSuggestiveOrderEnabled()) {
                    // Once any item has a par level above zero, the par column stays on. Nothing
                    // here turns it off again.
                    currentListModel.shouldShowParLevel = true
                }
            }
            // Excluded and special-order items are added only outside Status mode.
            if (orderMode !== OrderDetailMode.Status) {

                // Add excluded order items.
                val excludedDistCenterItems = excludedDistCenterItems(order)
                for (distCenterItem in excludedDistCenterItems) {
                    val excludedOrderDetailItem = ExcludedOrderItem(distCenterItem)
                    orderDetailItems.add(excludedOrderDetailItem)
                }

                // Add special order items.
                val specialOrderDistCenterItems = specialOrderDistCenterItems(order)
                for (distCenterItem in specialOrderDistCenterItems) {
                    val specialExcludeOrderDetailItem = ExcludedOrderItem(distCenterItem, true)
                    orderDetailItems.add(specialExcludeOrderDetailItem)
                }
            }
            for (orderDetailItem in orderDetailItems) {
                val productMeasureType = ProductMeasureType.Case
                val product = orderDetailItem.product
                val productLocationItem = product?.bestLocationItem(productMeasureType)
                if (productLocationItem != null) {
                    orderDetailItem.locationItem = productLocationItem
                } else {
                    // An item whose product has no case location item gets a null location and is
                    // logged, not skipped.
                    orderDetailItem.locationItem = null
                    ZYLog.log("NO BEST LOCATION ITEM for Product: %s: %s", product?.key, product?.name)
                }
            }
            // The sort runs after excluded and special items are appended, so they are placed by
            // product name among the ordered items. compareValues puts null names first.
            orderDetailItems.sortWith(Comparator { first, second -> compareValues(first.product?.name, second.product?.name) })

            // Create order history statistics
            statisticalOrderHistoryLookup = HistoryItemsManager.makeOrderHistoryItemsLookupWithOrder(currentOrder, true, 12.0)

            // Flag items that they might have issues.
            if (LicensingManager.isSuggestiveOrderEnabled()) {
                for (orderDetailItem in orderDetailItems) {
                    // Only items that are OrderDetailItem get warning flags.
                    if (orderDetailItem is OrderDetailItem) {
                        this.flagOrderDetailItemForWarnings(orderDetailItem, statisticalOrderHistoryLookup)
                    }
                }
            }
            // Cleared after the rebuild. The flag is volatile so other threads see the reset.
            computeBaseItems = false
        }
        return orderDetailItems
    }

    private fun makeSortedSections() {
        val finalPredicateFilter = filter
        val predicate = CollectionUtils.PredicateBlock { evaluatedObject ->
            val item = (evaluatedObject as ListingItem?)!!
            // The filter is a bit set. An item is kept as soon as any one selected bit matches it,
            // so selecting more bits shows more items.
            if (finalPredicateFilter == OrdersFilter.All.value) {
                return@PredicateBlock true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Issues.value) &&
                    hasStatusIssueWithOrderDetailItem(item)) {
                return@PredicateBlock true
            }
            // Warning and suggested-quantity bits only count while suggestive ordering is
            // licensed. Otherwise those bits match nothing.
            if (LicensingManager.isSuggestiveOrderEnabled() &&
                    bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Warnings.value) &&
                    hasWarningWithOrderItem(item)) {
                return@PredicateBlock true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.OrderedQty.value) &&
                    hasNonZeroOrderQuantity(item)) {
                return@PredicateBlock true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.ZeroOrderedQty.value) &&
                    hasZeroOrderQuantity(item)) {
                return@PredicateBlock true
            }
            if (LicensingManager.isSuggestiveOrderEnabled() &&
                    bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.SuggestedQty.value) &&
                    hasNonZeroSuggestedQuantity(item)) {
                return@PredicateBlock true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Critical.value) && isCritical(item)) {
                return@PredicateBlock true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Excluded.value) && isExcludedFromOrdering(item)) {
                return@PredicateBlock true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.AvailableForOrder.value) && isAvailableForOrder(item)) {
                return@PredicateBlock true
            }
            false
        }
        sortedSections = mutableListOf()
        for (section in masterSortedSections) {
            @Suppress("UNCHECKED_CAST")
            val sectionItems = CollectionUtils.filteredSetUsingPredicate(section.items, predicate) as List<ListingItem>
            // Sections with no matching items are dropped rather than shown empty.
            if (sectionItems.isNotEmpty()) {
                // Each kept section is a clone holding only the matching items, so
                // masterSortedSections stays whole and can be filtered again.
                sortedSections.add(SectionOfItems.cloneSection(section, sectionItems))
            }
        }
        for (group in sortedSections) {
            // Sections are rebuilt on every filter pass, so their expanded state is restored by
            // name from expandedGroupsByName.
            if (expandedGroupsByName.contains(group.name)) {
                group.isExpanded = true
            }
        }
        currentListModel.sections = sortedSections
    }

    private fun modifyOrderQuantitiesAction() {
        if (orderMode === OrderDetailMode.Entry) {
            //Warn user about update quantities
            val proceed: DialogDataWithProceed
            // The prompt offers the mode opposite to the current one. It is only shown in Entry
            // mode.
            proceed = if (isSuggestiveOrder) {
                DialogDataWithProceed(
                        resolveString(R.string.switch_to_manual_order_title),
                        resolveString(R.string.clear_all_order_quantities_it_will_disable_updates_of_quantities_from_suggestions),
                        InputAction.SwitchToManual)
            } else {
                DialogDataWithProceed(
                        resolveString(R.string.switch_to_suggestive_order_title),
                        resolveString(R.string.update_the_order_quantity_of_all_items_with_a_suggested_quantity),
                        InputAction.SwitchToSuggestive)
            }
            _promptModifyOrderQuantities.value = Event(proceed)
        }
    }

    private fun needsReloadOnReplace(): Boolean { // Reload order items if we haven't modified them.
        _loading.postValue(Loading(true))
        if (!hasModifiedPendingOrder && orderMode !== OrderDetailMode.Status) {
            _needsReloadOnOrderReplace.value = Event(DialogData(
                    resolveString(R.string.order_updated),
                    resolveString(R.string.order_updated_message)))
            _loading.postValue(Loading(false))
            return true
        }
        return false
    }

    private fun notSubmittedOrPendingOrder(order: Order): Boolean {
        // True for an order never submitted, or one with a pending or canceled request.
        return order.submitDate == null || order.hasPendingRequest() || order.hasCanceledRequest()
    }

    private fun orderDeliveryDateAlert() {
        val order = currentOrder
        if (order != null) {
            // Reset on every run, so each entry into the alert flow starts the cutoff process
            // again.
            didCompleteCuttOffAlertProcess = false
            // Do not run through Alert Process if we are in Status Mode.
            if (orderMode === OrderDetailMode.Entry &&
                    order.hasNoRequest() && isDeliveryDateAbnormal && !didDisplayDeliveryDateWarning) {
                if (OrderManager.shouldDisplayDeliveryDateAlertWithOrder(order)) { // Must set didDisplayDeliveryDateWarning to prevent displaying the alert more than once.
                    didDisplayDeliveryDateWarning = true
                    _orderDeliveryDateAlert.postValue(Event(OrderDialogActions(currentOrderId, InputAction.ShowDeliveryDatesOptionsAlert, InputAction.FlowIsOrderPastDCCutoff)))
                } else { // Bypass the alert, continue through the flow.
                    // When no alert is needed, the flow moves straight on to the cutoff check.
                    handle(FlowTask.IsOrderPastDCCutoff)
                }
            }
        }
    }

    private fun postOrderingSalesDecline(result: OrderExceptionResult, orderId: String, declineCode: Int, completion: () -> Unit) {
        val defaultsHelper = UserDefaultsHelper.getInstance()
        // When the decline API is simulated, no request is sent and the loading state is never
        // shown.
        if (defaultsHelper.isSimulateSalesDeclineApi) {
            completion()
            return
        }
        val client = SubventoryServiceClient.newWithContext()
        _loading.postValue(Loading(true))
        // Missing values fall back: a null decline date becomes now, a null back-to-normal value
        // reuses salesDecline, and a null percentage becomes 0.0.
        client.orderingSalesDecline(orderId, result.salesDecline, result.salesDeclineDate
                ?: Date(), result.salesBackToNormal
                ?: result.salesDecline, result.percentage
                ?: 0.0, declineCode) { _, _ ->
            _loading.postValue(Loading(false))
            // Completion runs whatever the server returns, because the callback ignores both of
            // its arguments.
            completion()
        }
    }

    private fun prepareFooter() {
        val order = currentOrder
        if (order != null) {
            val daysOfWeek = order.dcSettings?.orderDaysOfWeek()
            // Null DC settings, or a single order weekday, hide both the footer note and the
            // weekday filter button.
            val hasMultipleDayOfTheWeek = daysOfWeek != null && daysOfWeek.size > 1
            currentListModel.sectionFooter.hasMultipleDayOfTheWeek = hasMultipleDayOfTheWeek
            currentListModel.sectionHeader.dowFilterButtonVisible = hasMultipleDayOfTheWeek

            // Only update the adapter once the list model is ready.
            if (_readyListModel.value != null) {
                // The footer is the last visible row, so its adapter position is the visible count
                // minus one; with 10 visible rows it is row 9.
                updateAdapter.postValue(Event(AdapterAction.UpdateFooter(currentListModel.getVisibleCount() - 1)))
                updateAdapter.postValue(Event(AdapterAction.UpdateDowButton))
            }
        }
    }

    private fun presentCaseLimitAlert() {
        val order = currentOrder
        if (order == null || order.isResolved) {
            return
        }
        val orderItems = order.items
        // An order with no items, a resolved order, or a missing order never raises the alert.
        if (orderItems.isEmpty()) return
        var shouldPresentAlert = false
        for (orderItem in orderItems) {
            // One item above its case limit is enough, so the scan stops at the first one.
            if (orderItem.orderQuantity > orderItem.caseLimit()) {
                shouldPresentAlert = true
                break
            }
        }
        if (!shouldPresentAlert) {
            return
        }
        val alertTitle = resolveString(R.string.case_limit_exceeded)
        val alertMessage = resolveString(R.string.you_have_one_or_more_items_that_exceed_the_configured_limit)
        // LiveData.setValue throws when called off the main thread, so this uses setValue on the
        // main looper and postValue everywhere else.
        if (Looper.myLooper() == Looper.getMainLooper()) _caseLimitAlert.value = Event(DialogData(alertTitle, alertMessage))
        else _caseLimitAlert.postValue(Event(DialogData(alertTitle, alertMessage)))
    }

    private fun proceed(rowIndex: Int, indexesModifiedDueToLinks: List<RowChange>, oldQuantity: Double, quantity: Double) {
        // The arguments are packed back into a DidUpdateQuantity action and sent through handle.
        handle(InputAction.DidUpdateQuantity(rowIndex, indexesModifiedDueToLinks, oldQuantity, quantity))
    }

    private fun promptForCaseLimit(item: OrderItemEntity, newQuantity: Double, action: InputAction.DidUpdateQuantity) {
        // The prompt carries the item, the new quantity and the pending action, so the same update
        // can be handled later.
        _caseLimitPrompt.value = Event(Triple(item, newQuantity, action))
    }

    private fun setSuggestiveOrder(enabled: Boolean) {
        val order = currentOrder ?: return
        // The flag is written inside a Realm update block so the stored order changes in a write
        // transaction.
        RealmService.getInstance().update { order.isSuggestiveOrder = enabled }
        // Keep the in-memory flag in sync with the stored order
        updateOrderItemSuggestions = enabled
        updateTitleLabel()
    }

    //region Filters
    private fun setupDefaultFilters() {
        val order = currentOrder
        if (order != null) {
            val confirmationStatus = confirmationStatusForOrder(order)
            if (orderMode === OrderDetailMode.Entry) {
                // Only Entry mode uses the saved default filter and shows the modify-quantity
                // control.
                filter = orderDefaultFilter
                currentListModel.sectionSummary.modifyOrderQuantityVisible = true
            } else if (confirmationStatus != null && confirmationStatus.value == 2) {
                filter = OrdersFilter.Issues.value
                currentListModel.sectionSummary.modifyOrderQuantityVisible = false
            } else {
                filter = 0
                currentListModel.sectionSummary.modifyOrderQuantityVisible = false
            }
        }
    }

    private fun setupFilterButtonTitle() {
        updateAdapter.postValue(Event(AdapterAction.UpdateFiltersHeader))
    }

    // endregion
    private fun showExceedDCCaseLimitAlert(caseLimit: Int, distCenter: String?) {
        // The DC name may be null and is formatted into the message as given.
        _exceedDCCaseLimitAlert.value = Event(DialogData(resolveString(R.string.case_limit_exceeded), resolveString(R.string.exceed_order_dc_case_limit, caseLimit, distCenter)))
    }

    //region Filtered Items
    //Returns the master items, filtered by the search text if one is given
    private fun sortedFilteredDetailItemsWithSearchText(searchText: String?): List<OrderItem> {
        var ret: MutableList<OrderItem>
        if (searchText != null && !searchText.isEmpty()) {
            ret = ArrayList()
            for (item in masterSortedOrderItems) {
                val orderItem = item
                val product = orderItem.product
                if (product != null && ProductManager.isMatchingProduct(product, searchText)) {
                    ret.add(orderItem)
                }
            }
        } else {
            // A null or empty search returns a copy of all master items, so callers can change the
            // list without touching masterSortedOrderItems.
            ret = ArrayList(masterSortedOrderItems)
        }
        return ret
    }

    // endregion
    private fun specialOrderDistCenterItems(order: Order): List<ProductDistCenterItem> {
        val store = order.store
        val distCenter = order.distCenter
        val specialItemsForOrdering = OrderManager.productDistCenterItemsDisabledForOrdering(store, distCenter)
        // Of the items disabled for ordering at this store and DC, only the special-order ones are
        // returned.
        return specialItemsForOrdering.filter { it.isSpecialOrder }
    }
}
