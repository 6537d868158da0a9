package com.bridabex.inventoryapp.ordering.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.AccountManager
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListModel
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.detail.models.SectionGroup
import com.bridabex.inventoryapp.ordering.detail.models.SectionOfItems
import com.bridabex.inventoryapp.orderviews.orderdetail.OrdersFilter
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import com.bridabex.inventoryapp.utils.exhaustive
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.HashSet

class OrderDetailViewModel : ViewModel() {

    private val _emptyOrderAlert = MutableLiveData<Event<DialogData>>()
    private val _orderExportAlert = MutableLiveData<Event<DialogData>>()
    private val updateAdapter = MutableLiveData<Event<AdapterAction>>()

    private val _searchMode = MutableLiveData(false)

    /**
     * Both fields hold newline-separated values, which are split when an action needs them.
     */
    var dcEmails: String? = null
    var dcPhoneNumbers: String? = null

    var currentOrderId: Int = 0
    var didCompleteCuttOffAlertProcess = false
    var updateOrderItemSuggestions = false
    /**
     * Volatile makes a write to this field visible to other threads without locking.
     */
    @Volatile
    private var computeBaseItems = false

    var lastSearchText: String? = null

    private var directOrderSubmissionSupported = true
    private var hasModifiedPendingOrder = false

    private val expandedGroupsByName = HashSet<String>()

    private val _loading = ThrottleLiveData<Loading>()
    private val _orderDeliveryDatesOptionsAlert = MutableLiveData<Event<List<Date>>>()
    private val _emailAction = MutableLiveData<Event<List<String>>>()
    private val _phoneAction = MutableLiveData<Event<String>>()
    private val _commentAction = MutableLiveData<Event<CommentActionParams>>()
    private val _orderInfoAction = MutableLiveData<Event<Int?>>()
    private val _navigateTo = MutableLiveData<Event<NavigationTarget>>()
    private val _shareOrderPopupAction = MutableLiveData<Event<ShareOrderData>>()

    private val _readyListModel = MutableLiveData<ListModel>()

    private var sortedSections: MutableList<SectionOfItems> = mutableListOf()

    var statisticalOrderHistoryLookup: HashMap<Date, HashMap<String, OrderDetailItem>> = HashMap()

    @Volatile
    private var flowOnAppearOn = false

    /**
     * Handlers that read this property throw if they run before it has been assigned.
     */
    private lateinit var currentListModel: ListModel

    val showPricing: Boolean = true

    fun handle(action: InputAction) {
        when (action) {
            is InputAction.PostCancelOrderActivity -> async("order detail loading data") {
                handle(FlowTask.UpdateOrderStatusWithCompletion(arrayOf(FlowTask.UpdateAllControlsWithOrder)))
            }
            is InputAction.PostApprovalReject -> _readyListModel.value?.let {
                async("order detail loading data") {
                    handle(FlowTask.UpdateOrderStatusWithCompletion(arrayOf(FlowTask.UpdateAllControlsWithOrder)))
                }
            }
            is InputAction.UpdateWeatherAction -> updateWeather()
            is InputAction.CancelOrderSubmissionThen -> {}

            is InputAction.OpenSettings -> {
                // Settings are ignored while loading is active. The flag makes the suggestions
                // recompute after returning from settings.
                if (_loading.value?.active == true) {
                    return
                }
                updateOrderItemSuggestions = true
                getCurrentOrder()?.let { order ->
                    order.settings?.id?.let { orderSettingsId ->
                        _navigateTo.value = Event(NavigationTarget.PerOrderSettings(orderSettingsId, order.distCenter.id))
                    }
                }
            }
            is InputAction.OpenWeatherForecast -> {
                _navigateTo.value = Event(NavigationTarget.WeatherReport(currentOrderId))
            }

            is InputAction.ShareOrder -> {
                val order = getCurrentOrder() ?: return
                // An order counts as empty when no item has a positive quantity. A null item list
                // counts as empty as well.
                val itemsWithQuantity = order.items?.firstOrNull { it.orderQuantity > 0 }
                if (itemsWithQuantity == null) {
                    _emptyOrderAlert.value = Event(DialogData(resolveString(R.string.empty_order_title), resolveString(R.string.empty_order_message)))
                    return
                }

                // The export is limited to ordered quantities only when the OrderedQty bit is
                // absent from the current filter.
                val exportOrderedQuantityOnly = !bitwiseValueContainsSubvalue(getFilter(), OrdersFilter.OrderedQty.value)
                val isDiagnosticMode = AccountManager.accountWithStore(order.store).isIncludeDiagnosticColumnsForOrderCSV
                val file = OrderManager.csvFileWithOrder(
                        SubWayApplication.getAppContext(),
                        order,
                        resolveString(R.string.order_s_s_csv).format(order.store.number, order.distCenter.key),
                        exportOrderedQuantityOnly,
                        isDiagnosticMode
                )
                // A null file is reported to the user as a storage-permission problem.
                if (file == null) {
                    _orderExportAlert.value = Event(DialogData(resolveString(R.string.unknown_error_occurred), resolveString(R.string.please_make_sure_that_storage_permission_is_granted)))
                    return
                }
                val d = Gadgets.sharedGadgets().standardDateFormatter(order.orderDate)
                val filename = if (order.isSuggestiveOrder) resolveString(R.string.store_s_s_s_sug_order).format(order.store.number, d, order.distCenter.key) else resolveString(R.string.store_s_s_s_man_order).format(order.store.number, d, order.distCenter.key)
                _shareOrderPopupAction.value = Event(ShareOrderData(order.id, orderMode, directOrderSubmissionSupported, showPricing, file, filename, hasModifiedPendingOrder, getSortingMode()))
            }

            is InputAction.OpenSuggestion -> {
                _navigateTo.value = Event(NavigationTarget.Suggestion(action.orderDetailItem.orderItem.id, action.orderDetailItem.warningMessages))
            }

            is InputAction.FlowsOnFragmentAppear -> {
                // The first appearance only arms this flag. The load-and-refresh chain runs on
                // every later appearance, and the flag is never cleared here.
                if (flowOnAppearOn) {
                    handle(FlowTask.OrderDeliveryDateAlert)
                    computeBaseItems = true
                    updateOrderMode()
                    async("order detail loading data") {
                        // These nested FlowTask arrays are continuations. The store-closure check
                        // runs first, then the suggestions update, then the status update.
                        // Reapplying suggested values and refreshing all controls happen last, in
                        // that order.
                        handle(FlowTask.CheckIfStoreHasBeenClosedRecently(arrayOf(
                                FlowTask.CheckAndUpdateSuggestions(arrayOf(
                                        FlowTask.UpdateOrderStatusWithCompletion(arrayOf(
                                                FlowTask.ReapplySuggestedValuesIfNeeded,
                                                FlowTask.UpdateAllControlsWithOrder
                                        ))
                                )))))
                    }
                } else {
                    flowOnAppearOn = true
                }
            }

            is InputAction.StartUpdateQuantity -> {
                alertIfModifyingUnresolvedOrder(action) {
                    updateAdapter.value = Event(AdapterAction.StartEdit(action.position))
                }
            }
            is InputAction.WillUpdateQuantity -> {
                val orderDetailItem = (_readyListModel.value?.getItem(action.position) as? DetailOrderItem)?.data ?: return
                val orderItem = RealmService.getInstance().find("id", orderDetailItem.orderItem.id, OrderItemEntity::class.java)!!

                // Changes are split into ordered and on-hand maps keyed by measure type. If one
                // type appears twice, toMap keeps the last amount.
                val productMeasureTypeToPotentialDecimalQuantities = action.changes.filter { !it.onHand }.map { it.type to it.newAmount }.toMap()

                val productMeasureTypeToOnHandDecimalQuantities = action.changes.filter { it.onHand }.map { it.type to it.newAmount }.toMap()
                val decimalOnHandTotal = calculateQuantity(orderItem, orderItem.orderSplitInfoItems, productMeasureTypeToOnHandDecimalQuantities, true)

                val decimalTotalOrdered = calculateQuantity(orderItem, orderItem.orderSplitInfoItems, productMeasureTypeToPotentialDecimalQuantities, false)
                val caseLimit = orderItem.dcCaseLimit
                // The distribution-center case limit is a hard stop, and it is checked before the
                // store case limit. Going over it shows an alert and drops the change without
                // saving anything.
                if (caseLimit != null && decimalTotalOrdered > caseLimit) {
                    val productName = orderItem.productName ?: resolveString(R.string.this_product)
                    showExceedDCCaseLimitAlert(caseLimit.toInt(), productName)
                    return
                }
                // Going over the store case limit only prompts, and skips the prompt when the item
                // is already flagged isAboveCaseLimit. The prompt carries a prebuilt
                // DidUpdateQuantity, so confirming goes down the same save path as proceed.
                if (decimalTotalOrdered > orderItem.caseLimit() && !orderItem.isAboveCaseLimit) {
                    promptForCaseLimit(orderItem, decimalTotalOrdered, InputAction.DidUpdateQuantity(action.position, action.changes, decimalTotalOrdered, decimalOnHandTotal))
                    return
                }

                proceed(action.position, action.changes, decimalTotalOrdered, decimalOnHandTotal)
            }
            is InputAction.DidUpdateQuantity -> {
                val orderDetailItem = (_readyListModel.value?.getItem(action.position) as? DetailOrderItem)?.data ?: return

                val onHandChanges = action.changes.filter { it.onHand }
                val decimalChanges = action.changes.filter { !it.onHand }

                val orderItem = RealmService.getInstance().find("id", orderDetailItem.orderItem.id, OrderItemEntity::class.java)!!

                // Order matters. The quantities are saved first, because the extended price, the
                // order totals and the row refresh below all read the updated entity.
                RealmService.getInstance().update(UpdateQuantitiesTransaction(orderItem, decimalChanges, onHandChanges, this, action))

                OrderManager.updateExtendedPriceWithOrderItem(orderItem)

                updateTotalAndLabelWithOrder()

                updateWith(orderDetailItem.orderItem, orderItem)

                if (LicensingManager.isSuggestiveOrderEnabled()) {
                    flagOrderDetailItemForWarnings(orderDetailItem, statisticalOrderHistoryLookup)
                }

                // The adapter commits the edit only after the model and warnings are current.
                updateAdapter.value = Event(AdapterAction.CommitEdit(action.position, action.changes))
            }
            is InputAction.EndUpdateQuantity -> {
                val orderDetailItem = (_readyListModel.value?.getItem(action.position) as? DetailOrderItem)?.data ?: return
                // This step only logs. A missing entity is skipped here instead of failing.
                val orderItem = RealmService.getInstance().find("id", orderDetailItem.orderItem.id, OrderItemEntity::class.java)
                if (orderItem != null) {
                    ZYLog.logNoFormat("${orderItem.productName}, ${orderItem.productId}, quantity = ${orderItem.orderQuantity}")
                }
            }
            is InputAction.DCCutOffAlertOk -> {
                didCompleteCuttOffAlertProcess = true
                // A pending-request alert takes precedence. The case-limit alert is shown only
                // when none was raised.
                if (!alertIfOrderHasPendingRequest()) {
                    presentCaseLimitAlert()
                }
            }
            is InputAction.OrderBudgetExceededOk -> presentCaseLimitAlert()

            is InputAction.FlowIsOrderPastDCCutoff -> handle(FlowTask.IsOrderPastDCCutoff)

            is InputAction.ShowDeliveryDatesOptionsAlert -> {
                val order = getCurrentOrder() ?: return
                val deliveryDate = order.deliveryDate
                val differenceInDays = DateHelper.daysFromDateOrder(order.orderDate, deliveryDate)
                val days = mutableListOf<Date>()
                // Offsets start at 0 when same-day delivery is allowed, otherwise at 1, and stop
                // before the current delivery date. For example, with a 3-day gap and no same-day
                // delivery, offsets 1 and 2 give the two days after the order date.
                for (dayOffset in (if (order.distCenter.isAllowSameDayDelivery) 0 else 1) until differenceInDays) {
                    val datePlusDays = GregorianCalendar.getInstance().apply {
                        time = order.orderDate
                        // Adding to DAY_OF_WEEK advances whole days, rolling into the next month
                        // or year as needed, the same as adding to DAY_OF_MONTH.
                        add(Calendar.DAY_OF_WEEK, dayOffset)
                    }
                    days.add(datePlusDays.time)
                }
                _orderDeliveryDatesOptionsAlert.value = Event(days)
            }
            is InputAction.ChangeDeliveryDate -> {
                updateAssignedDeliveryDate(action.deliveryDate)
                handle(FlowTask.IsOrderPastDCCutoff)
            }

            is InputAction.ModifyOrderQuantities -> modifyOrderQuantitiesAction()
            is InputAction.SwitchToSuggestive -> switchToSuggestiveOrder()
            is InputAction.SwitchToManual -> switchToManualOrder()
            InputAction.ToggleExpandCollapseAll -> {
                // The header state is flipped first and is then the target for every section. Each
                // element of sortedSections is cast to SectionGroup.
                val isExpanded = !currentListModel.sectionHeader.isExpanded
                currentListModel.sectionHeader.isExpanded = isExpanded
                val it = sortedSections.iterator()
                while (it.hasNext()) {
                    val section = it.next() as SectionGroup
                    // xor picks only the sections whose state differs from the target, so sections
                    // that already match are not touched.
                    if (section.isExpanded xor currentListModel.sectionHeader.isExpanded) {
                        section.isExpanded = currentListModel.sectionHeader.isExpanded
                        if (section.isExpanded) {
                            expandedGroupsByName.add(section.name)
                        } else {
                            expandedGroupsByName.remove(section.name)
                        }
                    }
                }
                updateAdapter.value = Event(AdapterAction.RefreshAll)
            }
            is InputAction.ToggleExpandCollapse -> {
                val group = getReadyListModel().value?.getItem(action.position) as? SectionGroup
                if (group != null) {
                    val wasExpanded = group.isExpanded
                    // A section's items directly follow its header row. A header at position 4
                    // with insideCount 3 covers rows 5 to 7.
                    val baseIdx = action.position + 1
                    val insideCount = group.insideCount

                    group.isExpanded = !wasExpanded
                    if (group.isExpanded) {
                        expandedGroupsByName.add(group.name)
                    } else {
                        expandedGroupsByName.remove(group.name)
                    }
                    // The header row is refreshed before its items are inserted or removed.
                    updateAdapter.value = Event(AdapterAction.UpdateSectionHeader(action.position))
                    if (!wasExpanded) {
                        updateAdapter.value = Event(AdapterAction.ExpandSectionItems(baseIdx, insideCount))
                    } else {
                        updateAdapter.value = Event(AdapterAction.CollapseSectionItems(baseIdx, insideCount))
                    }
                }
            }
            is InputAction.CallAction -> {
                // Blank trailing lines are dropped and only the first number is used. A leading
                // blank line leaves an empty first entry, so nothing is dialed. A null or empty
                // string gives no entry at all.
                val first = dcPhoneNumbers?.split("\n")?.dropLastWhile { it.isEmpty() }?.firstOrNull()
                if (first != null) {
                    if (!TextUtils.isEmpty(first)) {
                        _phoneAction.value = Event(first)
                    }
                }
            }
            is InputAction.EmailAction -> {
                // Only trailing blank lines are removed. Blank lines between addresses stay in the
                // list.
                val emailList = dcEmails?.split("\n")?.dropLastWhile { it.isEmpty() }
                if (emailList != null) {
                    if (emailList.isNotEmpty()) {
                        _emailAction.value = Event(emailList)
                    }
                }
            }
            is InputAction.CommentAction -> {
                alertIfModifyingUnresolvedOrder(action) {
                    getCurrentOrder()?.let { order ->
                        val comments = StringBuilder(if (!TextUtils.isEmpty(order.comments)) order.comments else "")
                        val isOrderResolved = order.isResolved
                        // Falls back to 25 characters when the order has no distribution center.
                        val orderCommentLength = order.distCenter?.orderCommentLength ?: 25

                        _commentAction.value = Event(CommentActionParams(isOrderResolved, orderCommentLength, comments.toString()))
                    }
                }
            }
            is InputAction.CommentSave -> getCurrentOrder()?.let {
                RealmService.getInstance().update(SaveCommentsTransaction(it, action))
            }
            is InputAction.OrderInfoAction -> {
                getCurrentOrder()?.let {
                    _orderInfoAction.value = Event(it.id)
                }
            }
            is InputAction.PercentageUpdated -> {
                val order = getCurrentOrder() ?: return
                RealmService.getInstance().update(UpdatePercentageTransaction(order, action))

                updateTotalAndLabelWithOrder()

                // Both flags are set before the flow so the suggestion update recomputes base
                // items and item suggestions.
                updateOrderItemSuggestions = true
                computeBaseItems = true
                handle(FlowTask.CheckAndUpdateSuggestions(arrayOf(FlowTask.ReapplySuggestedValuesIfNeeded, FlowTask.UpdateAllControlsWithOrder)))
            }
            is InputAction.ChangeProductFilter -> {
                setFilter(action.newValue)

                val oldSize = currentListModel.visibleCount

                makeSortedSections()

                currentListModel.sectionHeader.setFilter(action.newValue)

                // Posted rather than set, so the refresh is delivered later on the main thread,
                // and repeated posts before delivery collapse into one.
                updateAdapter.postValue(Event(AdapterAction.RefreshAll))
            }
            is InputAction.ChangeDowFilter -> {
                val orderHistoryLookup = HistoryItemsManager.makeOrderHistoryItemsLookupWithOrder(
                        getCurrentOrder(),
                        action.filterHistoryByDayOfWeek,
                        12.0
                )

                // History keys are ordered newest date first.
                val sortedHistoryLookupKeys = orderHistoryLookup.keys.sortedDescending()
                currentListModel.setOrderHistoryLookup(orderHistoryLookup)
                currentListModel.setSortedOrderHistoryKeys(sortedHistoryLookupKeys)
                currentListModel.sectionHeader.setFilterHistoryByDayOfWeek(action.filterHistoryByDayOfWeek)

                updateAdapter.value = Event(AdapterAction.RefreshAll)
            }

            is InputAction.ChangeSortingMode -> {
                setSortingMode(action.newValue)
                currentListModel.sectionHeader.setSortingMode(action.newValue)
                updateAllControlsWithOrder()
            }

            is InputAction.StartSearchMode -> {
                getReadyListModel().value?.let { listModelUnwrapped ->
                    listModelUnwrapped.sectionHeader.isLocked = true
                    updateAdapter.value = Event(AdapterAction.UpdateLockHeader)

                    // Entering search mode starts from an empty query.
                    updateSearchModeItemsBySearchText("")

                    _searchMode.value = true
                }
            }
            is InputAction.StopSearchMode -> {
                getReadyListModel().value?.let { listModelUnwrapped ->
                    listModelUnwrapped.sectionHeader.isLocked = false
                    // Leaving search mode clears the saved query and the search section before the
                    // full refresh.
                    lastSearchText = null
                    updateAdapter.value = Event(AdapterAction.UpdateLockHeader)
                    listModelUnwrapped.searchSection = null

                    _searchMode.value = false
                    updateAdapter.value = Event(AdapterAction.RefreshAll)
                }
            }
            is InputAction.FilterInSearchMode -> {
                getReadyListModel().value?.let {
                    // Search text is applied only while search mode is on.
                    if (_searchMode.value == true) {
                        updateSearchModeItemsBySearchText( action.searchText)
                    }
                }
            }

            is InputAction.NoOrderException -> {
                // Suggestion dates are cleared only when an order exists, but the completion task
                // always runs.
                getCurrentOrder()?.let { order ->
                    RealmService.getInstance().update(ClearSuggestionsDateTransaction(order))
                }
                handle(action.completion)
            }
        }.exhaustive
    }

}
