package com.bridabex.inventoryapp.ordering.detail

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.OrderManagerKt
import com.bridabex.inventoryapp.extensions.addSeconds
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.utilities.SVError
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import com.bridabex.inventoryapp.utils.exhaustive
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import openWeather.OpenWeatherManager

/**
 * Runs one step of the order-detail flow; most steps carry nestedTasks and hand them back to
 * handle() to continue the chain.
 */
class OrderDetailViewModel(orderId: Int, enableSuggestions: Boolean = true, enableAlerts: Boolean = true) : ViewModel() {
    /**
     * A single count: WaitForHistory blocks until one countDown, and any wait after that returns
     * at once.
     */
    private val computeHistory = CountDownLatch(1)
    val updateAdapter = MutableLiveData<Event<AdapterAction>>()
    @Volatile private var computeBaseItems = false
    @Volatile var flowOnAppearOn = false

    private var currentOrderId: Int = orderId
    private val _loading = ThrottleLiveData<Loading>()
    private val _pastCutOffAlert = MutableLiveData<Event<DialogData>>()
    private val _errorUpdatingOrderStatus = MutableLiveData<Event<DialogData>>()
    private val mainWarningFlowPassed = AtomicBoolean(false)
    private val didPresentStoreClosureAlert = AtomicBoolean(false)
    private var didCompleteCuttOffAlertProcess: Boolean = false
    private var shouldReapplyAllSuggestedValues: Boolean = false
    private var updateOrderItemSuggestions: Boolean = false
    private var hasModifiedPendingOrder = false
    private var isUpdatingOrderStatus = false
    private var isDevCounter = 0
    private val _checkIfStoreHasBeenClosedRecentlyPrompt = MutableLiveData<Event<Prompt>>()

    private val _shareOrderPopupAction = MutableLiveData<Event<ShareOrderData>>()
    private val _toggleWeatherButtonVisibility = MutableLiveData<Boolean>()
    private val _weatherResult = MutableLiveData<WeatherResult>()

    fun getShareOrderPopupAction(): LiveData<Event<ShareOrderData>> = _shareOrderPopupAction

    fun getToggleWeatherButtonVisibility(): LiveData<Boolean> = _toggleWeatherButtonVisibility

    fun getWeatherResult(): LiveData<WeatherResult> = _weatherResult

    fun handle(task: FlowTask) {
        when (task) {
            is FlowTask.UploadOrderException -> {
               // With no current order this step is skipped, but the rest of the chain still runs.
               val order = currentOrder ?: return handle(task.nestedTasks)

                // Start HUD
                _loading.value = Loading(true)
                flowOnAppearOn = false

                val orderException = task.orderException
                val salesDecline = orderException.salesDecline
                val salesBackToNormal = orderException.salesBackToNormal
                val percentage = orderException.percentage

                // salesBackToNormal is nullable, so null does not count as false; the percentage
                // is stored only when a decline is flagged and the return to normal is explicitly
                // false.
                if (salesDecline && salesBackToNormal == false && percentage != null) {
                    RealmService.getInstance().update(SetIncreasePercentTransaction(order, percentage))
                }

                RealmService.getInstance().update(SetSuggestionsDateTransaction(order, orderException))

                // Read and cleared by CheckAndUpdateSuggestions, which recomputes item suggestions
                // only when this is set.
                updateOrderItemSuggestions = orderException.salesDeclineDate != null || orderException.percentage != null

              // Falls back to 2 weeks when the order has no settings or no value.
              val reopeningWeeks = order.settings?.reopeningWeeks ?: 2

                // Without nested tasks the sales-decline step is skipped.
                if (task.nestedTasks.isNullOrEmpty()) return

                postOrderingSalesDecline(orderException, order.store.number, reopeningWeeks) {
                    handle(task.nestedTasks)
                }
            }

            is FlowTask.ComputeBaseItems -> {
                computeBaseItems = task.value
            }

            is FlowTask.HUD -> {
                _loading.postValue(Loading(task.loading))
            }

            is FlowTask.UpdateAllItemsWithSuggestedValues -> {
               val order = currentOrder ?: return handle(task.nestedTasks)
                _loading.postValue(Loading(true))
                OrderManager.updateAllItemsWithSuggestedValue(order)
                _loading.postValue(Loading(false))
            }

            is FlowTask.AlertForOrderBudgetAndCutoff -> {
                // Runs the cutoff check synchronously before the status-update flag is cleared and
                // the chain continues.
                handle(FlowTask.IsOrderPastDCCutoff)
                isUpdatingOrderStatus = false
                // A null chain ends the flow here.
                handle(task.nestedTasks ?: return)
            }

            is FlowTask.IsOrderPastDCCutoff -> {
               val order = currentOrder ?: return
                if (order.isPastDCCutoff && !didCompleteCuttOffAlertProcess) {
                   val title = resolveString(R.string.dc_cutoff_time)
                   val message = resolveString(R.string.this_order_is_past_your_DC_cutoff_time_There_is_no_guarantee_that_this_order_will_be_delivered_on_your_next_scheduled_delivery_date_We_recommend_you_contact_your_DC_for_confirmation_on_the_delivery_day)

                    // LiveData.setValue is allowed only on the main thread; handle() also runs
                    // from callbacks and async blocks, so other threads post instead.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _pastCutOffAlert.setValue(Event(DialogData(title, message)))
                    } else {
                        _pastCutOffAlert.postValue(Event(DialogData(title, message)))
                    }
                    // While the cutoff alert is shown, the pending-request and case-limit checks
                    // are skipped.
                    return
                }

                if (!alertIfOrderHasPendingRequest()) {
                    presentCaseLimitAlert()
                }
            }

            is FlowTask.LogDetails -> {
               val order = currentOrder ?: return
                OrderManager.logDetails(
                    order.id,
                    task.tag
                )
            }

            is FlowTask.OrderDeliveryDateAlert -> {
                // compareAndSet lets the delivery-date alert run once until resetWarningFlow()
                // clears the flag.
                if (mainWarningFlowPassed.compareAndSet(false, true)) {
                    updateOrderMode()
                    orderDeliveryDateAlert()
                }
            }

            is FlowTask.SetViewModelInitialized -> {
                flowOnAppearOn = true
            }

            is FlowTask.UpdateAllControlsWithOrder -> {
                updateAllControlsWithOrder()
            }

            is FlowTask.WaitForHistory -> {
                // Blocks the calling thread until the history latch is released.
                computeHistory.await()
            }

            is FlowTask.UpdateOrderStatusWithCompletion -> {
               val order = currentOrder ?: return

                // The store is asked for the order status only in Status mode or when a budget
                // request is unresolved or canceled.
                if (orderMode == OrderDetailMode.Status || order.hasUnresolvedBudgetRequest() || order.hasCanceledRequest()) {
                    isUpdatingOrderStatus = true
                    _loading.postValue(Loading(true, resolveString(R.string.updating_order_status_)))
                    OrderManager.updateOrderWithStoreRefactored(order, order.orderId) { args ->
                        _loading.postValue(Loading(false))
                        // The callback arguments are positional: [0] an error or null, [1] the
                        // success flag, [2] an optional order.
                        val error: SVError? = args[0] as? SVError
                        val successful: Boolean = args[1] as Boolean
                        val returnedOrder: Order? = if (args.size > 2) args[2] as? Order else null

                        if (error != null) {
                           val title = resolveString(R.string.problem_updating_order_status)
                           val message = String.format(resolveString(R.string.there_was_a_problem_updating_the_order_status_s), error.localizedDescription)
                            _errorUpdatingOrderStatus.postValue(Event(DialogData(title, message)))
                            isUpdatingOrderStatus = false
                        } else if (successful) {
                            hasModifiedPendingOrder = false
                            // The returned order becomes current before its item product
                            // references are checked.
                            currentOrderId = returnedOrder!!.id
                            RealmService.getInstance().update {
                                OrderManager.validateOrderItemProductReferences(currentOrder, true)
                            }

                            computeBaseItems = true
                            updateOrderMode()
                            setupDefaultFilters()
                            setupFilterButtonTitle()
                            updateTitleLabel()

                            task.nestedTasks?.let { handle(FlowTask.AlertForOrderBudgetAndCutoff(it)) }
                        } else if (returnedOrder != null) {
                           val existingOrder = currentOrder

                            // A resolved order from the store replaces the local one, which is
                            // deleted. Otherwise the local pending order is kept, the returned
                            // copy is deleted, and the chain goes on without the budget and cutoff
                            // alert.
                            if (returnedOrder.isResolved) {
                                currentOrderId = returnedOrder.id
                                OrderManager.deleteOrder(existingOrder)
                                task.nestedTasks?.let { handle(FlowTask.AlertForOrderBudgetAndCutoff(it)) }
                            } else {
                                hasModifiedPendingOrder = true
                                OrderManager.deleteOrder(returnedOrder)
                                task.nestedTasks?.let { handle(it) }
                            }
                        } else {
                            task.nestedTasks?.let { handle(FlowTask.AlertForOrderBudgetAndCutoff(it)) }
                        }
                    }
                } else {
                    // The budget and cutoff alert runs only until the main warning flow has
                    // passed.
                    if (!mainWarningFlowPassed.get()) {
                        handle(FlowTask.AlertForOrderBudgetAndCutoff(task.nestedTasks ?: return))
                    } else {
                        handle(task.nestedTasks)
                    }
                }
            }

            is FlowTask.CheckIfStoreHasBeenClosedRecently -> {
               val order = currentOrder ?: return handle(task.nestedTasks)

                // The closure check applies only to unsubmitted suggestive orders.
                if (order.isSubmittedOrder || !order.isSuggestiveOrder) {
                    return handle(task.nestedTasks)
                }

                // Debug setting that forces the closure prompt for the first N checks made by this
                // view model.
                val isDebugReopenException = UserDefaultsHelper.getInstance().isDebugReopeningExceptionOrder &&
                        isDevCounter < UserDefaultsHelper.getInstance().reopeningExceptionOrderDebugCounter()
                isDevCounter += if (isDebugReopenException) 1 else 0

                val reopeningWeeks = order.settings?.reopeningWeeks ?: 2

               // 604800 seconds per week, negated. With the default of 2 weeks this is -1,209,600
               // seconds, 14 days back.
               val calendar = addSeconds(Date(), 60 * 60 * 24 * 7 * -reopeningWeeks)

                val numberOfConfirmedOrders = if (order.distCenter != null) {
                    OrderManagerKt.findConfirmedOrders(order.store, order.distCenter).size
                } else 0

                // A store with no confirmed orders has no history to compare against, so no
                // prompt.
                if (numberOfConfirmedOrders == 0) {
                    return handle(task.nestedTasks)
                }

                val store = order.store
                // Prompt only when suggestions have no effective date yet and no order has been
                // confirmed within the reopening window.
                val shouldPresentStoreClosureAlert = store != null && order.suggestionsEffectiveDate == null &&
                        (isDebugReopenException ||
                                OrderManagerKt.findConfirmedOrdersSince(store, calendar, order.distCenter).isEmpty())

                // Shown at most once per view model. The remaining tasks go to the prompt instead
                // of running here.
                if (shouldPresentStoreClosureAlert && didPresentStoreClosureAlert.compareAndSet(false, true)) {
                    _checkIfStoreHasBeenClosedRecentlyPrompt.postValue(
                        Event(Prompt("", resolveString(R.string.question_restaurent_closed), task.nestedTasks))
                    )
                } else {
                    handle(task.nestedTasks)
                }
            }

            is FlowTask.CheckAndUpdateSuggestions -> {
                async {
                   val order = currentOrder ?: return@async

                    if (!order.isSubmittedOrder && updateOrderItemSuggestions) {
                        // Cleared before the update so a repeated call does not recompute.
                        updateOrderItemSuggestions = false

                        _loading.postValue(
                            Loading(
                                true,
                                resolveString(
                                    if (LicensingManager.isSuggestiveOrderEnabled() && order.isSuggestiveOrder) {
                                            R.string.calculating_suggestions_
                                        } else R.string.validating_order_items
                                )
                            )
                        )

                        RealmService.getInstance().update {
                            OrderManager.updateOrderItems(
                                order,
                                order.isSuggestiveOrder,
                                orderMode == OrderDetailMode.Entry
                            )
                        }

                        _loading.postValue(Loading(false))

                        task.nestedTasks?.let { handle(it) }
                    } else {
                        _loading.postValue(Loading(false))
                        task.nestedTasks?.let { handle(it) }
                    }
                }
            }
            is FlowTask.ReapplySuggestedValuesIfNeeded -> {
               if (shouldReapplyAllSuggestedValues) {
                    handle(FlowTask.UpdateAllItemsWithSuggestedValues)
                    // Reset after reapplying so the next pass does not apply the values again.
                    shouldReapplyAllSuggestedValues = false
                }
            }
        }.exhaustive
    }

    /**
     * orderQuantity is a Double. A negative quantity makes both this and hasZeroOrderQuantity
     * false, as does any non-order item.
     */
    internal fun hasNonZeroOrderQuantity(commonItem: ListingItem): Boolean =
        commonItem is DetailOrderItem && commonItem.data.orderItem.orderQuantity > 0

    internal fun hasZeroOrderQuantity(commonItem: ListingItem): Boolean =
        commonItem is DetailOrderItem && commonItem.data.orderItem.orderQuantity == 0.0

    /**
     * Lets the delivery-date alert run again on the next OrderDeliveryDateAlert task.
     */
    fun resetWarningFlow() {
        mainWarningFlowPassed.set(false)
    }

    fun validateWeatherButtonVisibility() {
        // Uses setValue, so this must be called on the main thread.
        _toggleWeatherButtonVisibility.value = OpenWeatherManager.shared.isWeatherValid()
    }
}
