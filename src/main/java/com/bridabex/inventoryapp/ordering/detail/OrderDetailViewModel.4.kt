package com.bridabex.inventoryapp.ordering.detail

import android.content.pm.PackageManager
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.common.OrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListModel
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.services.EmailService
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class OrderDetailViewModel: ViewModel() {

    var orderDefaultFilter: Int = 0
    var directOrderSubmissionSupported: Boolean = false
    var orderCommentSubmissionSupported: Boolean = false
    var isUpdatingOrderStatus: Boolean = false
    var hasModifiedPendingOrder: Boolean = false
    var isDeliveryDateAbnormal: Boolean = false
    var currentOrderId: Int = 0

    private var suggestionContext: OrderManager.OrderSuggestionContext? = null
    private var shouldReapplyAllSuggestedValues: Boolean = false

    private val _loading: ThrottleLiveData<Loading>
    private val _navigateTo = MutableLiveData<Event<NavigationTarget>>()
    private val _readyListModel = MutableLiveData<ListModel>()
    private val _searchMode = MutableLiveData<Boolean>()
    private val _errorUpdatingOrderStatus = MutableLiveData<Event<DialogData>>()
    private val mainWarningFlowPassed = AtomicBoolean()
    private val currentListModel: ListModel

    private var futureDeliveryOrderInfos: List<OrderManager.FutureDeliveryOrderInfo> = emptyList()

    private var masterSortedOrderItems: List<OrderItem> = emptyList()

    @Volatile
    private var computeBaseItems: Boolean = false

    private fun switchToManualOrder()  {
        setSuggestiveOrder(false)
        setFilter(orderDefaultFilter)
        async("order detail loading data", {
            _loading.postValue(Loading(true))
            // Quantities are zeroed before the rebuild so the manual order starts empty, not with
            // previous suggested values.
            OrderManager.resetAllOrderItemQuantityToZeroWithOrder(
                getCurrentOrder())

            computeBaseItems = true

            updateAllControlsWithOrder()

            _loading.postValue(Loading(false))

            getCurrentOrder()?.let {
                OrderManager.logDetailsAsync(it.id, "switchToManualOrder")
            }
        })
    }

    private fun switchToSuggestiveOrder() {
        getCurrentOrder()?.let {
            setSuggestiveOrder(true)
            setFilter(orderDefaultFilter)

            it.store?.let { store ->
                it.distCenter?.let { distCenter ->
                    futureDeliveryOrderInfos = OrderManager.futureDeliveryOrderInfoWithStore(
                        store, it.orderDate, distCenter, null)
                }
            }

            updateModifyOrderQuantitiesButton()

            // When a delivery is scheduled today, the suggestion flow below is skipped and
            // shouldReapplyAllSuggestedValues is set instead. _navigateTo uses setValue, so this
            // path requires the main thread.
            if (futureDeliveryOrderInfos.any { it.deliveryScheduledToday }) {
                shouldReapplyAllSuggestedValues = true
                _navigateTo.value = Event(NavigationTarget.FutureDelivery(
                    it.distCenter.key,
                    futureDeliveryOrderInfos,
                    it.id))
            }
            else {
                // The nesting sets the order. Store-closure check, suggestion update and status
                // update come before the inner steps, which show the HUD, apply suggested values,
                // rebuild base items, refresh the controls, hide the HUD and log.
                async("order detail loading data", {
                    handle(FlowTask.CheckIfStoreHasBeenClosedRecently(arrayOf(
                        FlowTask.CheckAndUpdateSuggestions(arrayOf(
                            FlowTask.UpdateOrderStatusWithCompletion(arrayOf(
                                FlowTask.HUD(true),
                                FlowTask.UpdateAllItemsWithSuggestedValues,
                                FlowTask.ComputeBaseItems(true),
                                FlowTask.UpdateAllControlsWithOrder,
                                FlowTask.HUD(false),
                                FlowTask.LogDetails("switchToSuggestiveOrder"))))))))
                })
            }
        }
    }

    private var dcEmails: String? = null
    private var dcPhoneNumbers: String? = null

    internal fun updateAllControlsWithOrder() {
        // This method runs both on the main thread and inside async blocks. LiveData setValue is
        // only legal on the main thread, so every emission here picks setValue or postValue by
        // looper.
        if (Looper.getMainLooper() == Looper.myLooper())
            _loading.value = Loading(true)
        else
            _loading.postValue(Loading(true))

        suggestionContext = OrderManager.OrderSuggestionContext(getCurrentOrder())

        currentListModel.setSuggestive(isSuggestiveOrder())
        currentListModel.sectionHeader.setSuggestive(isSuggestiveOrder())

        // Only rebuild the master item list when a caller has flagged it. Otherwise the sections
        // are remade from the existing masterSortedOrderItems.
        if (computeBaseItems) {
            masterSortedOrderItems = makeOrderDetailItemsWithOrder()

            // Re-filters the search results against the rebuilt items so an active search does not
            // show stale rows.
            if (_searchMode.value == true)
                lastSearchText?.let {
                    updateSearchModeItemsBySearchText(it)
                }
        }

        currentListModel.visibleCount
        makeMasterSortedSections()

        updateTotalAndLabelWithOrder()
        updateHeaderControlsWithOrder(true)
        updateModifyOrderQuantitiesButton(true)

        if (Looper.getMainLooper() == Looper.myLooper())
            updateAdapter.value = Event(AdapterAction.RefreshAll)
        else
            updateAdapter.postValue(Event(AdapterAction.RefreshAll))

        if (Looper.getMainLooper() == Looper.myLooper())
            _loading.value = Loading(false)
        else
            _loading.postValue(Loading(false))
    }

    private var lastSearchText: String? = null

    private val updateAdapter = MutableLiveData<Event<AdapterAction>>()

    private fun updateAssignedDeliveryDate(d: Date) {
        getCurrentOrder()?.let {
            // The delivery date is written inside a Realm update block.
            RealmService.getInstance().update { _ -> it.assignedDeliveryDate = d }

            if (LicensingManager.isSuggestiveOrderEnabled()) {
                isDeliveryDateAbnormal = OrderManager.isDeliveryDayAbnormal(it)

                // A confirmed order for the new date forces manual ordering; otherwise suggestions
                // are recomputed.
                if (confirmedOrderExistsForDeliveryDate(d))
                    switchToManualOrder()
                else
                    switchToSuggestiveOrder()
            }
            else {
                updateHeaderControlsWithOrder()
            }
        }
    }

    private fun updateBudgetLabelWithOrder() {
        getCurrentOrder()?.let {
            val budget = it.budget()
            val cf = Utilities.getUtilities().localeCurrencyNumberFormatter(budget)

            // The budget shows red only when the total is strictly greater than the budget; equal
            // totals stay black.
            val formatString = if (it.totalPrice > budget)
                "<font color=\"#ff0000\">%s</font>"
            else
                "<font color=\"#000000\">%s</font>"

            // The formatted amount is wrapped in the colour tag, then inserted into the resource
            // string, and Html.fromHtml turns the markup into styled text.
            val budgetLabel = String.format(resolveString(R.string.budget_b_s_b),
                String.format(formatString, cf))

            currentListModel.sectionSummary.budgetLabel = Html.fromHtml(budgetLabel)

            // If the list model has been set, process the update event.
            if (_readyListModel.value != null && Looper.myLooper() ==
                Looper.getMainLooper()) {
                updateAdapter.value = Event(AdapterAction.UpdateBudgetLabel)
            }
        }
    }

    private fun updateHeaderControlsWithOrder(contentOnly: Boolean = false) {
        getCurrentOrder()?.let {
            currentListModel.sectionSummary.apply {
                dcName = it.distCenter.name
                directOrderSubmissionSupported = this@OrderDetailViewModel.directOrderSubmissionSupported

                val hasTelephony =SubWayApplication.appContext.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_TELEPHONY)
                // The call button needs both a phone number and telephony hardware.
                phoneEnabled = !TextUtils.isEmpty(dcPhoneNumbers) && hasTelephony
                val canSendEmail = EmailService.canSendEmail()
                emailEnabled = !TextUtils.isEmpty(dcEmails) && canSendEmail
                commentsSupported = this@OrderDetailViewModel.orderCommentSubmissionSupported
                // Comments stay enabled on submitted orders only when there are existing comments
                // to show.
                commentsEnabled = notSubmittedOrPendingOrder(it) ||
                    !TextUtils.isEmpty(it.comments)
                orderDate = it.orderDate
                deliveryDateAbnormal = this@OrderDetailViewModel.isDeliveryDateAbnormal
                // A user-assigned delivery date takes precedence over the next scheduled one.
                deliveryDate = it.assignedDeliveryDate ?: it.nextDeliveryDate
                secondDeliveryDate = it.secondDeliveryDate

                infoEnabled = it.orderEvents.isNotEmpty()
            }

            // Callers passing contentOnly = true only update the model. updateAllControlsWithOrder
            // does this because it sends RefreshAll afterwards.
            if (_readyListModel.value != null && !contentOnly)
                updateAdapter.postValue(Event(AdapterAction.UpdateHeaderControlsWithOrder))
        }
    }

    private fun updateModifyOrderQuantitiesButton(contentOnly: Boolean = false) {
        getCurrentOrder()?.let {
            // Editing quantities is allowed only in Entry mode and before submission.
            val modifyOrderEnabled = getOrderMode() ==
                OrderDetailMode.Entry && it.submitDate == null

            // Visible also requires that no confirmed order exists for the delivery date, unless
            // the order is suggestive.
            val modifyOrderVisible = (!confirmedOrderExistsForDeliveryDate(it.deliveryDate) ||
                it.isSuggestiveOrder) && modifyOrderEnabled

            currentListModel.sectionSummary.modifyOrderQuantityEnabled = modifyOrderEnabled
            currentListModel.sectionSummary.modifyOrderQuantityVisible = modifyOrderVisible
            currentListModel.sectionSummary.isSuggestive = it.isSuggestiveOrder

            // If the list model has been set, process the update event.
            if (_readyListModel.value != null && !contentOnly) {
                if (Looper.myLooper() == Looper.getMainLooper())
                    updateAdapter.value = Event(AdapterAction.UpdateModifyOrderQuantitiesButton)
                else
                    updateAdapter.postValue(Event(AdapterAction.UpdateModifyOrderQuantitiesButton))
            }
        }
    }

    internal fun updateOrderMode() {
        getCurrentOrder()?.let { order ->
            if (notSubmittedOrPendingOrder(order))
                setOrderMode(OrderDetailMode.Entry)
            else {
                if (directOrderSubmissionSupported) {
                    setOrderMode(OrderDetailMode.Status)
                    setupDefaultFilters()
                }
                else
                    setOrderMode(OrderDetailMode.Submitted)
            }

            currentListModel.orderMode = getOrderMode()
        }
    }

    internal fun updateOrderStatusWithCompletion(order: Order,
                                                 completion: () -> Unit) {
        // Without a Status mode, an unresolved budget request or a canceled request, no server
        // call is made. The budget and cutoff alert runs until mainWarningFlowPassed is set, after
        // which completion runs directly.
        if (getOrderMode() != OrderDetailMode.Status &&
            !order.hasUnresolvedBudgetRequest() && !order.hasCanceledRequest()) {
            if (!mainWarningFlowPassed.get())
                alertForOrderBudgetAndCutoff(completion)
            else
                completion()

            return
        }

        isUpdatingOrderStatus = true

        _loading.postValue(Loading(true,
            resolveString(R.string.updating_order_status_)))

        OrderManager.updateOrderWithStoreRefactored(order, order.orderId, object:
            RestServiceClient.CompletionHandlerDynamicParams() {
            override fun callback(vararg arguments: Any?) {
                _loading.postValue(Loading(false))

                // The arguments are: [0] an SVError or null, [1] a Boolean that must be present,
                // and [2] an optional replacement Order.
                val serviceError = arguments[0] as? SVError
                val modifiesOrderItems = arguments[1] as Boolean
                val replacedOrder = if (arguments.size > 2) arguments[2] as? Order else null

                if (serviceError != null) {
                    _errorUpdatingOrderStatus.postValue(Event(DialogData(
                        resolveString(R.string.problem_updating_order_status),
                        String.format(resolveString(R.string.there_was_a_problem_updating_the_order_status_s),
                            serviceError.localizedDescription))))

                    // On this path completion is not invoked.
                    isUpdatingOrderStatus = false
                }
                else if (modifiesOrderItems && !needsReloadOnReplace()) {
                    // When items were modified, the replacement order must be supplied, because !!
                    // throws if it is null.
                    currentOrderId = replacedOrder!!.id
                    hasModifiedPendingOrder = false

                    // Product references are validated inside a Realm write, after currentOrderId
                    // has moved to the replacement.
                    RealmService.getInstance().update {
                        OrderManager.validateOrderItemProductReferences(getCurrentOrder(), true)
                    }

                    // Makes the next updateAllControlsWithOrder rebuild the item list from the
                    // replacement order.
                    computeBaseItems = true

                    updateOrderMode()
                    setupDefaultFilters()
                    setupFilterButtonTitle()

                    updateTitleLabel()
                    alertForOrderBudgetAndCutoff(completion)
                }
                else if (replacedOrder != null) {
                    val toDelete = getCurrentOrder()

                    // A resolved replacement becomes current and the old local order is deleted.
                    // An unresolved one is deleted instead, the current order is kept and marked
                    // modified, and completion runs without the alert.
                    if (replacedOrder.isResolved) {
                        currentOrderId = replacedOrder.id

                        OrderManager.deleteOrder(toDelete)

                        alertForOrderBudgetAndCutoff(completion)
                    }
                    else {
                        hasModifiedPendingOrder = true

                        OrderManager.deleteOrder(replacedOrder)
                        completion.invoke()
                    }
                }
                else {
                    alertForOrderBudgetAndCutoff(completion)
                }
            }
        })
    }

}
