package com.bridabex.inventoryapp.ordering.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.common.OrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListModel
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.detail.models.SectionOfItems
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.orderviews.orderdetail.OrdersFilter
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.SubwayLog
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import app.realm.proxy.v_2
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates

class OrderDetailViewModel(currentOrderId: Int, validateOrderItems: Boolean, updateOrderItemSuggestions: Boolean) : ViewModel() {

    private var isDevCounter: Int = 0

    private val validateOrderItems: Boolean = validateOrderItems
    private var updateOrderItemSuggestions: Boolean = updateOrderItemSuggestions
    private var currentOrderId: Int = currentOrderId

    private val showPricing: Boolean = UserDefaultsHelper.getInstance().showPricing()

    private val _emptyOrderAlert = MutableLiveData<Event<DialogData>>()
    private val _orderExportAlert = MutableLiveData<Event<DialogData>>()

    private val _caseLimitPrompt = MutableLiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>>()
    val caseLimitPrompt: LiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>> = _caseLimitPrompt

    private val _exceedDCCaseLimitAlert = MutableLiveData<Event<DialogData>>()

    private val _toggleWeatherButtonVisibility = MutableLiveData<Boolean>()

    private var orderDefaultFilter: Int = OrdersFilter.All.value

    /**
     * The observer fires on every assignment, even with an unchanged value.
     */
    private var orderMode: OrderDetailMode by Delegates.observable(OrderDetailMode.Entry) { _, _, _ ->
        updateHeaderControlsWithOrder()
    }

    private var filter: Int by Delegates.observable(0) { _, _, _ ->
        updateTotalAndLabelWithOrder()
    }

    /**
     * The initial value is read from the order while properties are initialized, before the init
     * block runs; the observer runs only on later assignments.
     */
    private var sortingMode: ItemSorting by Delegates.observable(ItemSorting.withValue(this.getCurrentOrder()?.store?.storeSettings?.orderDefaultSorting)) { _, _, newValue ->
        currentListModel.sectionHeader.sortingMode = newValue
    }

    val updateAdapter = MutableLiveData<Event<AdapterAction>>()

    private val _searchMode = MutableLiveData<Boolean>()

    private var lastSearchText: String? = null

    private var suggestionContext: OrderManager.OrderSuggestionContext? = null

    private var shouldReapplyAllSuggestedValues: Boolean = false

    private var dcEmails: String? = ""
    private var dcPhoneNumbers: String? = ""

    private val mainWarningFlowPassed = AtomicBoolean(false)

    private val didPresentStoreClosureAlert = AtomicBoolean(false)

    @Volatile
    private var flowOnAppearOn = false

    private var sortedFilteredDetailItems: List<OrderItem>? = null

    private var didDisplayDeliveryDateWarning = false

    private var hasModifiedPendingOrder = false

    private val expandedGroupsByName = HashSet<String>()

    private val _loading = ThrottleLiveData<Loading>()

    private val _errorUpdatingOrderStatus = MutableLiveData<Event<DialogData>>()
    private val _weatherResult = MutableLiveData<WeatherResult>()

    private var isUpdatingOrderStatus = false

    private var didCompleteCuttOffAlertProcess = false

    private val _pastCutOffAlert = MutableLiveData<Event<DialogData>>()
    private val _alertIfOrderBudgetExceeded = MutableLiveData<Event<DialogData>>()
    private val _caseLimitAlert = MutableLiveData<Event<DialogData>>()

    private val _orderDeliveryDateAlert = MutableLiveData<Event<OrderDialogActions>>()
    private val _orderDeliveryDatesOptionsAlert = MutableLiveData<Event<List<Date>>>()

    private val _promptModifyOrderQuantities = MutableLiveData<Event<DialogDataWithProceed>>()
    private val _alertIfModifyingUnresolvedOrder = MutableLiveData<Event<DialogDataWithProceed>>()

    private val _emailAction = MutableLiveData<Event<List<String>>>()

    private val _phoneAction = MutableLiveData<Event<String>>()

    private val _commentAction = MutableLiveData<Event<CommentActionParams>>()

    private val _orderInfoAction = MutableLiveData<Event<Int>>()

    private val _navigateTo = MutableLiveData<Event<NavigationTarget>>()

    private val _shareOrderPopupAction = MutableLiveData<Event<ShareOrderData>>()

    private val currentListModel: ListModel = ListModel()
    private val _readyListModel = MutableLiveData<ListModel>()

    /**
     * Counted down once the order history lookup is built; the task that republishes the list
     * model waits on it, so that model always carries history.
     */
    private val computeHistory = CountDownLatch(1)

    private val _needsReloadOnOrderReplace = MutableLiveData<Event<DialogData>>()

    private val _checkIfStoreHasBeenClosedRecentlyPrompt = MutableLiveData<Event<Prompt>>()

    private var effectiveStoreDistCenter: StoreDCManager.EffectiveStoreDistCenter? = null
    private var directOrderSubmissionSupported: Boolean = false
    private var orderCommentSubmissionSupported: Boolean = false

    private var isDeliveryDateAbnormal: Boolean = false

    init {
        currentListModel.showPricing = this.showPricing
        // Reset first so an order without a store, a distribution center or an effective setup
        // leaves submission and comments unsupported.
        effectiveStoreDistCenter = null
        directOrderSubmissionSupported = false
        orderCommentSubmissionSupported = false
        val order = getCurrentOrder()
        order?.let {

            val store = it.store
            val distCenter = it.distCenter
            if (store != null && distCenter != null) {

                val effectiveStoreDistCenter = StoreDCManager.effectiveStoreDistCenterWithStore(store, distCenter.key)
                if (effectiveStoreDistCenter != null) {
                    effectiveStoreDistCenter.let {
                        this.effectiveStoreDistCenter = effectiveStoreDistCenter
                        directOrderSubmissionSupported = effectiveStoreDistCenter.directOrderSubmissionSupported
                        orderCommentSubmissionSupported = effectiveStoreDistCenter.canSubmitOrderComment

                        dcEmails = distCenter.emails
                        dcPhoneNumbers = distCenter.phoneNumbers
                    }
                }

                store.storeSettings?.let {

                    // Store settings override the default filter only when both the store and the
                    // distribution center are present.
                    orderDefaultFilter = OrdersFilter.fromFilterString(it.suggestiveOrderDefaultFilter)
                }
            }

            isDeliveryDateAbnormal = OrderManager.isDeliveryDayAbnormal(it)

            // Must run before the transaction below, which branches on orderMode. Each assignment
            // of orderMode reruns the header update.
            updateOrderMode()

            // Defaults
            setupDefaultFilters()

            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: v_2) {
                    // An entry-mode order with no request gets its order date reset to the
                    // assigned date, or now if none is assigned.
                    if ((orderMode == OrderDetailMode.Entry && it.hasNoRequest())) {

                        it.orderDate = it.assignedOrderDate ?: Date()

                        isDeliveryDateAbnormal = OrderManager.isDeliveryDayAbnormal(it)

                        OrderManager.copyCustomerInfoFromStoreSettingsIntoOrder(it)
                    } else {
                        if (it.hasCanceledRequest()) {
                            OrderManager.copyCustomerInfoFromStoreSettingsIntoOrder(it)
                        }
                    }
                }
            })
            // Runs after the transaction so the title and the day of week below use the adjusted
            // order date.
            updateTitleLabel()
            currentListModel.sectionHeader.orderDayOfWeek = QuickBooksHelper.DayOfWeek.getEnum(
                DateHelper.dayOfWeek(
                    it.orderDate
                )
            )
            currentListModel.sectionHeader.suggestive = isSuggestiveOrder()
            currentListModel.sectionHeader.sortingMode = ItemSorting.withValue(store.storeSettings.orderDefaultSorting)

            val settings = it.settings
            // Warning items are only switched on here, never off; fewer than three past weeks
            // keeps the header default.
            if (settings != null && settings.pastWeeks >= 3) {

                currentListModel.sectionHeader.showWarningItems = true
            }

            prepareFooter()

            updateHeaderControlsWithOrder()
            updateModifyOrderQuantitiesButton()
            updateTotalAndLabelWithOrder()

            // First publish happens before history exists; observers must tolerate an empty
            // history lookup until the second publish.
            _readyListModel.setValue(currentListModel)


            async(name = "order history") {
                // Extract Item History
                currentListModel.orderHistoryLookup = HistoryItemsManager.makeOrderHistoryItemsLookupWithOrder(getCurrentOrder(), false, 12.0)
                // Keys are sorted largest first; the lookup must be assigned before this line
                // reads it.
                currentListModel.sortedOrderHistoryKeys = currentListModel.orderHistoryLookup.keys.sortedDescending()

                // Must come after both history fields are set, or the waiting task could publish
                // an incomplete model.
                computeHistory.countDown()
            }

            async(name = "loading order product detail") {
                computeHistory.await()
                _readyListModel.postValue(currentListModel)
            }

        }
    }

    /**
     * These initializers run after the init block above, because Kotlin initializes in declaration
     * order.
     */
    private var masterSortedOrderItems: MutableList<OrderItem> = ArrayList()

    private var masterSortedSections: MutableList<SectionOfItems> = ArrayList()

    private var sortedSections: MutableList<SectionOfItems> = ArrayList()

    private var statisticalOrderHistoryLookup: HashMap<Date, HashMap<String, OrderDetailItem>> = HashMap()

    @Volatile
    private var computeBaseItems = true

    private var futureDeliveryOrderInfos: List<OrderManager.FutureDeliveryOrderInfo> = ArrayList()

    private fun alertForOrderBudgetAndCutoff(block:() -> Unit) {

        // Without an order, block is never called.
        getCurrentOrder()?.let { order ->

            handle(FlowTask.IsOrderPastDCCutoff)

            // Cleared before block runs, so block sees no update in progress.
            isUpdatingOrderStatus = false
            block()
        }
    }

    private fun alertIfModifyingUnresolvedOrder(action: InputAction, block: () -> Unit) {

        // Without an order, neither the dialog nor block runs.
        getCurrentOrder()?.let { order ->
            if (order.hasUnresolvedBudgetRequest()) {

                val title = resolveString(R.string.cancel_budget_exception)
                val msg = resolveString(R.string.making_changes_to_this_order_will_cancel_the_budget_exception_approval_request_you_will_need_to_complete_the_order_and_resubmit_it)
                // The proceed action wraps the original action so that it is replayed after the
                // submission is canceled; block is skipped here.
                _alertIfModifyingUnresolvedOrder.setValue(Event(DialogDataWithProceed(title, msg, InputAction.CancelOrderSubmissionThen(action), currentOrderId)))
            }
            else {
                block()
            }
        }
    }

    private fun alertIfOrderBudgetExceeded() {

        getCurrentOrder()?.let { order ->

            val budget = order.budget()
            val orderTotal = order.totalPrice
            // A null budget means no limit. The check is strict: with a budget of 500.0, a total
            // of 500.0 goes to the case-limit alert and 500.01 prompts for a budget request.
            if (budget != null && budget < orderTotal) {

                // Prompt Budget Request Dialog
                val resource = R.string.request_to_exceed_budget
                val isManager = User.getCurrent().canModifyAccountSettings
                val title = resolveString(resource)
                var msg = resolveString(R.string.this_order_exceeds_the_budgeted_order_limit_optional)
                // Users who can modify account settings get the optional wording.
                if (!isManager) {
                    msg = resolveString(R.string.this_order_exceeds_the_budgeted_order_limit)
                }
                _alertIfOrderBudgetExceeded.postValue(Event(DialogData(title, msg)))
            }
            else {
                presentCaseLimitAlert()
            }
        }
    }

    private fun alertIfOrderHasPendingRequest(): Boolean {

        getCurrentOrder()?.let { order ->

            // We should not show the alert when budget request is disabled.
            val budgetRequest = order.settings?.budgetRequest
            // Compared to false so that a missing settings object or flag counts as enabled.
            if (budgetRequest == false) {

                SubwayLog.i("should not show alert, budget request is OFF")
                return false
            }

            if (order.hasUnresolvedBudgetRequest()) {

                alertIfOrderBudgetExceeded()
            }
            else {

                presentCaseLimitAlert()
            }

            // True whenever an order exists and budget requests are not off, whichever alert was
            // chosen.
            return true
        }

        return false
    }

}
