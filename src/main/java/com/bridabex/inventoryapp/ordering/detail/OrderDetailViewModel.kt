/*
 * Drives an order detail screen: the order is re-read from Realm by id on each access, its items
 * are grouped into category or location sections, narrowed by a bit-mask filter and pushed to the
 * view through a shared ListModel plus one-shot LiveData events for dialogs, navigation and
 * adapter refreshes. Construction fills the header, summary and footer, publishes the model, then
 * builds order history on a worker thread and republishes once a latch opens. Multi-step work is
 * expressed as FlowTask trees handled depth-first, where a task that waits on the server or on the
 * user carries its nested tasks forward to that continuation. updateAllControlsWithOrder is the
 * central rebuild: when computeBaseItems is set it regenerates masterSortedOrderItems, then
 * regroups and refilters sections and refreshes every label. Quantity edits pass through
 * WillUpdateQuantity (limit checks, case conversion) and then DidUpdateQuantity (Realm write,
 * totals, warnings, adapter commit).
 */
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
import io.realm.Realm
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.Delegates
import com.bridabex.inventoryapp.database.manager.CategoryManager
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.findConfirmedOrdersOn
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedListingOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.ordering.detail.models.LocationSectionOfItems
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.filter
import io.realm.RealmList
import android.os.Looper
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager
import com.bridabex.inventoryapp.database.manager.OrderItemManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.confirmationStatusForOrder
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionResult
import com.bridabex.inventoryapp.services.SubventoryServiceClient
import com.bridabex.inventoryapp.utilities.CollectionUtils
import com.bridabex.inventoryapp.utilities.ZYLog
import android.content.pm.PackageManager
import android.text.Html
import android.text.TextUtils
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.services.EmailService
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.utilities.SVError
import android.text.Spanned
import com.bridabex.inventoryapp.ordering.common.appendAttributedString
import com.bridabex.inventoryapp.ordering.detail.models.BaseListModel
import com.bridabex.inventoryapp.ordering.detail.models.SearchSectionOfItems
import com.bridabex.inventoryapp.services.gotemp.TemperatureUnit
import openWeather.OpenWeatherManager
import com.bridabex.inventoryapp.database.manager.findConfirmedOrders
import com.bridabex.inventoryapp.database.manager.findConfirmedOrdersSince
import com.bridabex.inventoryapp.extensions.addSeconds
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.database.manager.AccountManager
import com.bridabex.inventoryapp.ordering.detail.models.SectionGroup
import com.bridabex.inventoryapp.utilities.Gadgets
import java.util.Calendar
import java.util.GregorianCalendar
import java.io.Serializable

/**
 * currentOrderId is the Realm id behind currentOrder and can later be swapped for a server
 * replacement; validateOrderItems gates the blocking reference validation in
 * checkAndValidateOrder; updateOrderItemSuggestions seeds the flag that CheckAndUpdateSuggestions
 * consumes.
 */
class OrderDetailViewModel(currentOrderId: Int, validateOrderItems: Boolean, updateOrderItemSuggestions: Boolean) : ViewModel() {

    /**
     * Counts how many times CheckIfStoreHasBeenClosedRecently forced the closure prompt through
     * the debug reopening preference; once it reaches the preference's counter the forced prompt
     * stops.
     */
    private var isDevCounter: Int = 0

    private val validateOrderItems: Boolean = validateOrderItems
    /**
     * One-shot request to recompute item suggestions: CheckAndUpdateSuggestions clears it before
     * recomputing, OpenSettings, PercentageUpdated and UploadOrderException can set it again, and
     * setSuggestiveOrder sets it to the new mode.
     */
    private var updateOrderItemSuggestions: Boolean = updateOrderItemSuggestions
    /**
     * Mutable because a status update may replace the order; once this id changes, every later
     * currentOrder read returns the replacement.
     */
    private var currentOrderId: Int = currentOrderId

    /**
     * Read once at construction, so a later change to the preference is not seen by this instance;
     * it decides whether prices or the n/a text appear in totals and is forwarded to the list
     * model and the share popup.
     */
    private val showPricing: Boolean = UserDefaultsHelper.getInstance().showPricing()

    private val _emptyOrderAlert = MutableLiveData<Event<DialogData>>()
    private val _orderExportAlert = MutableLiveData<Event<DialogData>>()

    /**
     * The triple holds the entity, the new case total and the DidUpdateQuantity action to replay,
     * so the view can send that action back to handle(InputAction) if the user accepts going over
     * the limit.
     */
    private val _caseLimitPrompt = MutableLiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>>()
    val caseLimitPrompt: LiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>> = _caseLimitPrompt

    private val _exceedDCCaseLimitAlert = MutableLiveData<Event<DialogData>>()

    private val _toggleWeatherButtonVisibility = MutableLiveData<Boolean>()

    /**
     * Bit mask of OrdersFilter values; replaced in init from the store's suggestive default, and
     * applied whenever the screen sets up Entry mode or switches between manual and suggestive
     * ordering.
     */
    private var orderDefaultFilter: Int = OrdersFilter.All.value

    /**
     * The observer runs on every assignment, even with an unchanged value, so each mode change
     * refreshes the header summary; before the list model is published that refresh only fills
     * content and emits no event.
     */
    private var orderMode: OrderDetailMode by Delegates.observable(OrderDetailMode.Entry) { _, _, _ ->
        updateHeaderControlsWithOrder()
    }

    /**
     * Each assignment only recomputes totals and labels; sections are not refiltered until
     * makeSortedSections runs, as ChangeProductFilter and updateAllControlsWithOrder do
     * explicitly.
     */
    private var filter: Int by Delegates.observable(0) { _, _, _ ->
        updateTotalAndLabelWithOrder()
    }

    /**
     * Initialized from the store settings while the constructor runs, before the init block; every
     * later assignment is mirrored into the section header so its sort control matches the
     * grouping built by makeMasterSortedSections.
     */
    private var sortingMode: ItemSorting by Delegates.observable(ItemSorting.withValue(currentOrder?.store?.storeSettings?.orderDefaultSorting)) { _, _, newValue ->
        currentListModel.sectionHeader.sortingMode = newValue
    }

    /**
     * Public, so the fragment observes it directly; events are set on the main thread and posted
     * from others, and several update methods emit nothing until the list model is published.
     */
    val updateAdapter = MutableLiveData<Event<AdapterAction>>()

    private val _searchMode = MutableLiveData<Boolean>()

    /**
     * Kept so that a rebuild of the base items in updateAllControlsWithOrder can reapply the
     * active search; StopSearchMode clears it.
     */
    private var lastSearchText: String? = null

    /**
     * Assigned only at the start of updateAllControlsWithOrder; getSectionsByCategory and on-hand
     * edits of suggestive orders in updateQuantity read it, so reaching them before the first full
     * refresh throws UninitializedPropertyAccessException.
     */
    private lateinit var suggestionContext: OrderManager.OrderSuggestionContext

    /**
     * Set when switching to suggestive ordering hands off to the future delivery screen instead of
     * applying suggestions; ReapplySuggestedValuesIfNeeded applies them later and clears it.
     */
    private var shouldReapplyAllSuggestedValues: Boolean = false

    /**
     * Newline-separated lists copied from the distribution center in init, and only when an
     * effective store distribution center exists; CallAction dials the first phone line,
     * EmailAction passes every email line, and the header enables those buttons only when the text
     * is non-empty.
     */
    private var dcEmails: String? = ""
    private var dcPhoneNumbers: String? = ""

    /**
     * Lets OrderDeliveryDateAlert start the delivery-date and cutoff warning sequence once until
     * resetWarningFlow clears it; while it is false, order status updates also route their
     * follow-up tasks through AlertForOrderBudgetAndCutoff.
     */
    private val mainWarningFlowPassed = AtomicBoolean(false)

    /**
     * compareAndSet on this flag limits the store-closure prompt to one showing per view model,
     * even if several chains reach the check.
     */
    private val didPresentStoreClosureAlert = AtomicBoolean(false)

    /**
     * Written by SetViewModelInitialized on the validation thread and by UploadOrderException,
     * read on the main thread by FlowsOnFragmentAppear, hence volatile; it chooses between the
     * first validate-and-load path and the refresh path.
     */
    @Volatile
    private var flowOnAppearOn = false
    private lateinit var sortedFilteredDetailItems  //updateSearchModeItemsBySearchText will set this for us
            : List<OrderItem>

    /**
     * Only ever set to true in this class, so the delivery date warning is posted at most once per
     * view model.
     */
    private var didDisplayDeliveryDateWarning = false

    /**
     * Set when the server answered with an unresolved replacement that was discarded; while true,
     * needsReloadOnReplace does not ask for a reload, and the value is handed to the share popup.
     */
    var hasModifiedPendingOrder = false

    /**
     * Keyed by section name so expansion survives the section rebuilds in makeSortedSections; two
     * sections with the same name share one entry.
     */
    private val expandedGroupsByName = HashSet<String>()

    /**
     * HUD state; code on the main thread sets it directly and other threads post, because a posted
     * value is delivered to the main thread later than a set one.
     */
    private val _loading = ThrottleLiveData<Loading>()

    private val _errorUpdatingOrderStatus = MutableLiveData<Event<DialogData>>()
    private val _weatherResult = MutableLiveData<WeatherResult>()

    private var isUpdatingOrderStatus = false

    /**
     * Cleared each time orderDeliveryDateAlert runs and set by DCCutOffAlertOk;
     * IsOrderPastDCCutoff shows the cutoff dialog only while it is false, so acknowledging it lets
     * the flow move on to the budget and case limit checks.
     */
    private var didCompleteCuttOffAlertProcess = false

    private val _pastCutOffAlert = MutableLiveData<Event<DialogData>>()
    private val _alertIfOrderBudgetExceeded = MutableLiveData<Event<DialogData>>()
    private val _caseLimitAlert = MutableLiveData<Event<DialogData>>()

    /**
     * Carries the order id and the two follow-up actions the dialog can trigger,
     * ShowDeliveryDatesOptionsAlert and FlowIsOrderPastDCCutoff.
     */
    private val _orderDeliveryDateAlert = MutableLiveData<Event<OrderDialogActions>>()
    /**
     * Receives the candidate delivery dates built by ShowDeliveryDatesOptionsAlert.
     */
    private val _orderDeliveryDatesOptionsAlert = MutableLiveData<Event<List<Date>>>()

    /**
     * The dialog carries SwitchToManual or SwitchToSuggestive as the action to run when the user
     * proceeds.
     */
    private val _promptModifyOrderQuantities = MutableLiveData<Event<DialogDataWithProceed>>()
    /**
     * Carries CancelOrderSubmissionThen wrapping the blocked action plus the order id; the blocked
     * edit itself is not performed when this is emitted.
     */
    private val _alertIfModifyingUnresolvedOrder = MutableLiveData<Event<DialogDataWithProceed>>()

    private val _emailAction = MutableLiveData<Event<List<String>>>()

    private val _phoneAction = MutableLiveData<Event<String>>()

    private val _commentAction = MutableLiveData<Event<CommentActionParams>>()

    private val _orderInfoAction = MutableLiveData<Event<Int>>()

    private val _navigateTo = MutableLiveData<Event<NavigationTarget>>()

    private val _shareOrderPopupAction = MutableLiveData<Event<ShareOrderData>>()

    /**
     * The single model shared with the view; it is mutated in place from the main thread and from
     * worker threads, and readyListModel republishes this same instance.
     */
    val currentListModel: ListModel = ListModel()
    /**
     * Null until init publishes the model; most label and header updates check it and skip adapter
     * events before then, and search and quantity handling return early while it is null.
     */
    private val _readyListModel = MutableLiveData<ListModel>()

    /**
     * Opened once the history lookup is built in init; the second init thread and WaitForHistory
     * block on it, and with a count of one it stays open for every later await.
     */
    private val computeHistory = CountDownLatch(1)

    private val _needsReloadOnOrderReplace = MutableLiveData<Event<DialogData>>()

    private val _checkIfStoreHasBeenClosedRecentlyPrompt = MutableLiveData<Event<Prompt>>()

    /**
     * Null unless init finds an effective store distribution center; its two capability flags are
     * copied into the Boolean fields below, which keep their false defaults otherwise.
     */
    private var effectiveStoreDistCenter: StoreDCManager.EffectiveStoreDistCenter? = null
    private var directOrderSubmissionSupported: Boolean = false
    private var orderCommentSubmissionSupported: Boolean = false

    /**
     * Recomputed in init, again after the order date is set in Entry mode, and after a delivery
     * date change; orderDeliveryDateAlert only warns while it is true.
     */
    private var isDeliveryDateAbnormal: Boolean = false

    /**
     * Setup runs in a fixed order: submission capabilities and contacts, default filter, mode,
     * date fix-up, header and summary, then the model is published; history follows on worker
     * threads.
     */
    init {
        currentListModel.showPricing = this.showPricing
        effectiveStoreDistCenter = null
        directOrderSubmissionSupported = false
        orderCommentSubmissionSupported = false
        // Read once into a local so all setup works on the same Realm object; with no order the
        // whole block is skipped and readyListModel stays null.
        val order = currentOrder
        order?.let {

            val store = it.store
            val distCenter = it.distCenter
            if (store != null && distCenter != null) {

                // Both submission flags and the contact lists come from this lookup, so without it
                // direct submission and comments stay unsupported and the phone and email buttons
                // stay disabled.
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

                    // Only the filter value is stored here; it takes effect when
                    // setupDefaultFilters assigns it in Entry mode.
                    orderDefaultFilter = OrdersFilter.fromFilterString(it.getSuggestiveOrderDefaultFilter())
                }
            }

            // Computed before the transaction below, which may change the order date and then
            // recompute it.
            isDeliveryDateAbnormal = OrderManager.isDeliveryDayAbnormal(it)

            // Must run before setupDefaultFilters and the transaction, both of which branch on
            // orderMode.
            updateOrderMode()

            // Defaults
            setupDefaultFilters()

            // Write transaction: an Entry order with no request takes its assigned order date, or
            // today, and gets customer info from store settings, which changes the delivery-day
            // check; an order with a canceled request only gets customer info copied again.
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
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
            // Called before the model is published, so only the title text is set and no adapter
            // event is posted; the same holds for the header, button and total updates below.
            updateTitleLabel()
            // Uses the order date as it stands after the transaction above.
            currentListModel.sectionHeader.orderDayOfWeek = QuickBooksHelper.DayOfWeek.getEnum(
                DateHelper.dayOfWeek(
                    it.orderDate
                )
            )
            currentListModel.sectionHeader.isSuggestive = isSuggestiveOrder()
            currentListModel.sectionHeader.sortingMode = ItemSorting.withValue(store?.storeSettings?.orderDefaultSorting)

            val settings = it.settings
            // Uses the same three-week minimum that gates the abnormal quantity check in
            // flagOrderDetailItemForWarnings, so the warning column appears exactly when such
            // warnings can be computed.
            if (settings != null && settings.pastWeeks >= 3) {

                currentListModel.sectionHeader.showWarningItems = true
            }

            prepareFooter()

            updateHeaderControlsWithOrder()
            updateModifyOrderQuantitiesButton()
            updateTotalAndLabelWithOrder()

            // setValue must run on the main thread, so the view model is expected to be created
            // there; the header and footer are ready at this point but history is not built yet.
            _readyListModel.setValue(currentListModel)


            // Called from the main thread this starts a new thread; the history lookup fills the
            // model in place while the view may already be showing it.
            async(name = "order history") {
                // Extract Item History
                currentListModel.orderHistoryLookup = HistoryItemsManager.makeOrderHistoryItemsLookupWithOrder(currentOrder, false, 12.0)
                // Newest dates first, the same ordering ChangeDowFilter uses when it rebuilds the
                // lookup.
                currentListModel.sortedOrderHistoryKeys = currentListModel.orderHistoryLookup.keys.sortedDescending()

                computeHistory.countDown()
            }

            // Waits for the history thread and then posts the same model again, so observers
            // redraw with history; postValue is needed because this runs on a worker thread.
            async(name = "loading order product detail") {
                computeHistory.await()
                _readyListModel.postValue(currentListModel)
            }

        }
    }

    /**
     * Every listed item, detail and excluded alike, sorted by product name; the source for both
     * section grouping and search, rebuilt only when computeBaseItems is true.
     */
    private var masterSortedOrderItems: List<OrderItem> = ArrayList()

    /**
     * Grouped but unfiltered sections, rebuilt on every updateAllControlsWithOrder;
     * makeSortedSections filters them.
     */
    private var masterSortedSections: MutableList<SectionOfItems> = ArrayList()

    /**
     * Filtered clones of masterSortedSections that the list model shows; ToggleExpandCollapseAll
     * walks this list.
     */
    private var sortedSections: MutableList<SectionOfItems> = ArrayList()

    /**
     * History used for abnormal-quantity warnings, keyed by date and then by an item key; built by
     * makeOrderDetailItemsWithOrder and reused by DidUpdateQuantity when it reflags an edited row.
     */
    private var statisticalOrderHistoryLookup: HashMap<Date, HashMap<String, OrderDetailItem>> = HashMap()

    /**
     * When true, the next updateAllControlsWithOrder rebuilds the item list from Realm;
     * makeOrderDetailItemsWithOrder clears it, and status changes, mode switches and percentage
     * edits set it again. Volatile because flow tasks set it from worker threads.
     */
    @Volatile
    var computeBaseItems = true

    /**
     * Refreshed only when switching to suggestive ordering; any entry scheduled for today sends
     * the user to the future delivery screen.
     */
    private var futureDeliveryOrderInfos: List<OrderManager.FutureDeliveryOrderInfo> = ArrayList()

    /**
     * Synchronous counterpart to FlowTask.AlertForOrderBudgetAndCutoff: the cutoff check runs
     * first and may only post a dialog, then block runs right away; with no order block is not
     * called at all.
     */
    private fun alertForOrderBudgetAndCutoff(block:() -> Unit) {

        currentOrder?.let { order ->

            handle(FlowTask.IsOrderPastDCCutoff)

            isUpdatingOrderStatus = false
            block()
        }
    }

    /**
     * With an unresolved budget request the action is wrapped in CancelOrderSubmissionThen and
     * shown as a proceed dialog, and block does not run; otherwise block runs immediately. Nothing
     * happens when the order is missing.
     */
    private fun alertIfModifyingUnresolvedOrder(action: InputAction, block: () -> Unit) {

        currentOrder?.let { order ->
            if (order.hasUnresolvedBudgetRequest()) {

                val title = resolveString(R.string.cancel_budget_exception)
                val msg = resolveString(R.string.making_changes_to_this_order_will_cancel_the_budget_exception_approval_request_you_will_need_to_complete_the_order_and_resubmit_it)
                _alertIfModifyingUnresolvedOrder.setValue(Event(DialogDataWithProceed(title, msg, InputAction.CancelOrderSubmissionThen(action), currentOrderId)))
            }
            else {
                block()
            }
        }
    }

    /**
     * Posts the budget dialog when a budget exists and the total is above it, e.g. a budget of 500
     * with a total of 520; otherwise it falls through to the case limit check. postValue keeps it
     * callable from worker threads.
     */
    private fun alertIfOrderBudgetExceeded() {

        currentOrder?.let { order ->

            val budget = order.budget()
            val orderTotal = order.totalPrice
            if (budget != null && budget < orderTotal) {

                // Prompt Budget Request Dialog
                val resource = R.string.request_to_exceed_budget
                // Users who can modify account settings get the message whose key ends in
                // optional; everyone else gets the plain one.
                val isManager = User.current.canModifyAccountSettings
                val title = resolveString(resource)
                var msg = resolveString(R.string.this_order_exceeds_the_budgeted_order_limit_optional)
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

    /**
     * Returns true when it routed the check itself: budget alert for an unresolved request, case
     * limit alert otherwise. Returns false with no order or when budget requests are explicitly
     * off, a null setting counting as on; callers then show the case limit alert themselves.
     */
    private fun alertIfOrderHasPendingRequest(): Boolean {

        currentOrder?.let { order ->

            // We should not show the alert when budget request is disabled.
            val budgetRequest = order.settings?.budgetRequest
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

            return true
        }

        return false
    }

    /**
     * Converts entered amounts to a case total. uoms maps a measure type to a newly entered
     * amount; split rows whose type is not in uoms keep their stored amount, and each amount is
     * divided by its case factor. Example: split rows Case (factor 1, stored 2) and Each (factor
     * 12) with uoms {Each: 6} give 2 / 1 + 6 / 12 = 2.5.
     */
    private fun calculateQuantity(entity: OrderItemEntity,
                                  splitInfo: RealmList<OrderItemSplitInfo>?,
                                  uoms: Map<ProductMeasureType, Double>,
                                  forOnHand: Boolean): Double {
        var quantity = 0.0
        // Without split rows or without entries, a Case entry is taken as is; otherwise the stored
        // total on the entity is returned, a null on-hand amount reading as 0.
        if ((splitInfo.isNullOrEmpty()) || (uoms.isEmpty())) {
            uoms[ProductMeasureType.Case]?.let {
                quantity = it
            } ?: run {
                quantity = if (forOnHand) {
                    entity.onHandQuantity ?: 0.0
                } else {
                    entity.orderQuantity
                }
            }
        } else {
            splitInfo?.let {
                for (orderItemSplitInfo in splitInfo) {
                    val measureType = ProductMeasureType.getEnumFromValue(orderItemSplitInfo.type)
                    val orderQuantity = uoms[measureType] ?: run {
                        if (forOnHand) {
                             orderItemSplitInfo.onHandQuantity
                        } else {
                             orderItemSplitInfo.orderQuantity
                        }
                    }
                    // Amounts without a case factor are added unconverted, and a missing amount
                    // adds 0.
                    quantity += if ((orderQuantity != null) && (orderItemSplitInfo.caseFactor != null)) {
                        (orderQuantity / orderItemSplitInfo.caseFactor!!)
                    } else {
                        orderQuantity ?: 0.0
                    }
                }
            }
        }
        return quantity
    }

    /**
     * Blocking validation bracketed by HUD posts, so it belongs on a worker thread; completion
     * runs whether or not validation was enabled.
     */
    internal fun checkAndValidateOrder(order: Order, completion: () -> Unit) {
        if (validateOrderItems) {
            _loading.postValue(Loading(true, R.string.validating_order_.resolveString()))
            OrderManager.validateOrderItemProductReferences(order, true)
            _loading.postValue(Loading(false))
        }
        completion()
    }

    /**
     * Asks for confirmed orders of the same store and distribution center delivering on that date;
     * false when the order is missing.
     */
    private fun confirmedOrderExistsForDeliveryDate(deliveryDate: Date): Boolean {
        currentOrder?.let {
            val ordersOnDate = findConfirmedOrdersOn(
                it.store, deliveryDate, it.distCenter)
            return ordersOnDate.isNotEmpty()
        }
        return false
    }

    /**
     * Takes the items disabled for ordering and keeps those neither available nor hidden;
     * specialOrderDistCenterItems reads the same source but filters by isSpecialOrder instead.
     */
    private fun excludedDistCenterItems(order: Order): List<ProductDistCenterItem> {
        return OrderManager.productDistCenterItemsDisabledForOrdering(order.store, order.distCenter)
            .filter { item -> !(item.isAvailable || item.isHidden)}
    }

    /**
     * Recomputes hasWarnings and rebuilds warningMessages from scratch, so repeated calls after
     * each edit do not stack messages. Warnings come from an abnormal quantity, the configured
     * case limit, a capped suggestion or the distribution center case limit; only the abnormal
     * check uses history.
     */
    private fun flagOrderDetailItemForWarnings(item: OrderDetailItem,
                                               pastWeekItems: HashMap<Date, HashMap<String, OrderDetailItem>>) {
        currentOrder?.let {
            val orderQuantity = item.orderItem.orderQuantity
            // The per-order threshold falls back to the OrderManager default when settings or the
            // value are missing.
            val threshold = it.settings?.itemAbnormalQuantityThreshold ?:
                OrderManager.OrderSettingsItemAbnormalQuantityThresholdDefault

            // History dates are passed in ascending order.
            val pastOrderQuantities = HistoryItemsManager.quantityHistoryForOrderItem(
                item, pastWeekItems.keys.toMutableList().sorted(), pastWeekItems)
            // Needs at least three past weeks configured; with fewer, or without settings, no
            // quantity counts as abnormal.
            val hasAbnormalQuantity = if (it.settings?.let { s -> s.pastWeeks >= 3 } == true) HistoryItemsManager.isAbnormalQuantity(
                item.orderItem.orderQuantity, pastOrderQuantities,
                threshold, 0.0) else false
            item.hasWarnings = (hasAbnormalQuantity || item.isAboveCaseLimit || item.isSuggestedQuantityCapped ||
                    item.reachedDCCaseLimit)
            (item.warningMessages).clear()
        
            if (item.hasWarnings) {
                // abnormal quantity warning..
                if (hasAbnormalQuantity) {
                    // The series shown in the message is built from the quantities in
                    // item.pastOrderItems.
                    var pastQuantities = arrayListOf<Double>()
                    item.pastOrderItems.forEach {
                        pastQuantities.add(it.orderQuantity)}
                    (item.warningMessages).add(R.string.the_quantity_ordered_s_cases_has_a_lower_probability_s_than_the_configured_threshold_of_s_The_algorithm_uses_statistical_analysis_with_the_mean_the_standard_deviation_and_the_gauss_error_function_Series_used_s
                        .resolveString().format(Utilities.getUtilities().formatNumber(orderQuantity, 0, 1),
                                       Utilities.getUtilities().localePercentNumberFormatter(0.0),
                                       Utilities.getUtilities().localePercentNumberFormatter(threshold),
                                       pastQuantities.toString())
                    )
                }

                // above case limit warning..
                val entityItem = RealmService.getInstance().find("id", item.orderItem.id, OrderItemEntity::class.java)
                // The Realm entity supplies the case limit details for the messages below; this
                // lookup only happens when some warning applies.
                val caseLimitInfo = entityItem.caseLimitInfo()
                if (item.isAboveCaseLimit) {
                    (item.warningMessages)!!.add(R.string.you_have_exceeded_the_configured_order_quantity_case_limit_of.resolveString().format(caseLimitInfo.limit.toString()))
                }

                // Only added when the entity has a distribution center limit; the limit is shown
                // as a whole number.
                if (entityItem.dcCaseLimit != null && item.reachedDCCaseLimit) {
                    (item.warningMessages)!!.add(resolveString(R.string.dc_case_limit_no_exceed, entityItem.dcCaseLimit!!.toInt()))
                }

                // suggested quantity capped
                if (item.isSuggestedQuantityCapped) {
                    (item.warningMessages).add(
                        resolveString(R.string.suggested_quantity_of_capped_by,
                            item.orderItem.suggestedQuantity.toInt(),
                            caseLimitInfo.limit.toInt(),
                            caseLimitInfo.source.localizedName)
                    )
                }
            }
        }
    }

    /**
     * Groups items by category key in first-seen order, which is product name order from
     * masterSortedOrderItems. A null key, or a category not found for the store, yields a null
     * entry that filterNotNull drops, so those items do not appear in category mode. Needs
     * suggestionContext to be set.
     */
    private fun getSectionsByCategory(): List<SectionOfItems> {
        var categoryProductMap = LinkedHashMap<String?, MutableList<OrderItem>>()
        val store = currentOrder?.store
        masterSortedOrderItems.forEach {
            var categoryKey: String? = null
            when (it) {
                is OrderDetailItem -> {
                    categoryKey = it.orderItem.productCategoryKey
                }
                is ExcludedOrderItem -> {
                    categoryKey = it.product?.category?.key
                }
            }
            categoryProductMap.getOrPut(categoryKey) {
                mutableListOf()
            }.add(it)
        }

        var sections = mutableListOf<SectionOfItems?>()
        categoryProductMap.forEach { (categoryId, items) ->
            sections.add(
                categoryId?.let { key ->
                    CategoryManager.categoryWithStore(store, key)?.let { category ->
                        var pctStr = ""
                        // A non-zero percentage for the category becomes a red HTML suffix on the
                        // header, formatted as a locale percent; zero or a missing entry leaves
                        // the suffix empty.
                        this.suggestionContext.categoryPercentLookupByKey[key]?.let { pct ->
                            if (pct != 0.0) {
                                pctStr = "<font color=\"#ff0000\"> (" +
                                    Utilities.getUtilities().localePercentNumberFormatter(pct) +
                                    ")</font>"
                            }
                        }
                        val section = SectionOfItems(categoryId, category.name)
                        section.pctIncreaseText = pctStr
                        items.forEach {
                            when (it) {
                                is OrderDetailItem -> {
                                    section.add(DetailOrderItem(it))
                                }
                                is ExcludedOrderItem -> {
                                    section.add(ExcludedListingOrderItem(it))
                                }
                            }
                        }
                        section
                    }
                }
            )
        }
        return sections.filterNotNull()
    }

    /**
     * Only items with a location item are grouped; others are left out of location mode. Items are
     * bucketed per Location in a HashMap, so section order is decided later by
     * makeMasterSortedSections.
     */
    private fun getSectionsByLocation(): List<LocationSectionOfItems> {
        val map = HashMap<Location, MutableList<OrderItem>>()

        // set once any located item's product has an order position
        var hasProductOrderPosition = false

        masterSortedOrderItems.forEach {
            val product = it.product
            it.locationItem?.let { locationItem ->
                val location = locationItem.location
                map[location]?.let { existingItems ->
                    existingItems.add(it)
                } ?: run {
                    map[location] = mutableListOf(it)
                }
                // One located product with a non-zero order position switches every section to
                // product position ordering.
                if (!hasProductOrderPosition && product != null && product.orderPosition != 0.0) {
                    hasProductOrderPosition = true
                }
            }
        }

        val sections = mutableListOf<LocationSectionOfItems>()
        // Within a section, locationByPosition sorts by product order position when any exists and
        // by location item position otherwise; any other mode sorts by product name.
        map.forEach { (location, orderItems) ->
            orderItems.sortWith( { lhs, rhs ->
                val sortMode = sortingMode
                when (sortMode == ItemSorting.locationByPosition) {
                    true -> {
                        // use product order position
                        if (hasProductOrderPosition) {
                            OrderManager.sortOrderItemsByProductOrderPosition(lhs, rhs)
                            // use location order position
                        } else {
                            OrderManager.sortOrderItemsByLocationItemPosition(lhs, rhs)
                        }
                    }
                    else -> {   // location by name
                        OrderManager.sortOrderItemsByProductName(lhs, rhs)
                    }
                }
            })

            // Detail items and excluded items get their own list wrappers; other item types are
            // dropped.
            val dataItems = mutableListOf<ListingItem>()
            orderItems.forEach {
                when (it) {
                    is OrderDetailItem -> {
                        dataItems.add(DetailOrderItem(it))
                    }
                    is ExcludedOrderItem -> {
                        dataItems.add(ExcludedListingOrderItem(it))
                    }
                }
            }
            sections.add(LocationSectionOfItems(location, dataItems))
        }
        return sections
    }

    /**
     * Only detail rows are checked; every other row returns false.
     */
    private fun hasNonZeroSuggestedQuantity(item: ListingItem): Boolean {
        // check for data types
        return when (item) {
            is DetailOrderItem -> {
                item.data.orderItem.suggestedQuantity > 0
            }
            else -> false
        }
    }

    /**
     * A detail row has an issue when the ordered amount differs from the delivered amount, nothing
     * delivered reading as 0, or when it carries any product status text. Example: ordered 5 with
     * delivered null is an issue; ordered 5, delivered 5 and no status is not.
     */
    private fun hasStatusIssueWithOrderDetailItem(item: ListingItem): Boolean {
        // check for data types
        return when (item) {
            is DetailOrderItem -> {
                val orderItem = item.data.orderItem
                val statusIdentifier: String = item.data.orderItem.productStatus ?: ""
                (orderItem.orderQuantity != (orderItem.deliveredQuantity ?: 0.0)) || (statusIdentifier.isNotEmpty())
            }
            else -> false
        }
    }

    private fun hasWarningWithOrderItem(item: ListingItem): Boolean {
        // check for data types
        return when (item) {
            is DetailOrderItem -> {item.data.hasWarnings}
            else -> false
        }
    }

    private fun isAvailableForOrder(item: ListingItem): Boolean {
        return when (item) {
            is DetailOrderItem -> {item.data.orderItem.isAvailableForOrder}
            else -> false
        }
    }

    private fun isCritical(item: ListingItem): Boolean {
        // check for data types
        return when (item) {
            is DetailOrderItem -> {item.data.isCritical()}
            else -> false
        }
    }

    /**
     * The only predicate that matches excluded rows; the others match detail rows only.
     */
    private fun isExcludedFromOrdering(item: ListingItem): Boolean {
        // check for data types
        return when (item) {
            is ExcludedListingOrderItem -> {true}
            else -> false
        }
    }

    /**
     * A missing order reads as manual.
     */
    private fun isSuggestiveOrder(): Boolean {
        return currentOrder?.isSuggestiveOrder ?: false
    }

    /**
     * Location modes sort sections by the location's display position or name, category mode sorts
     * by name ignoring case, and any other mode leaves no sections. The filtered list is rebuilt
     * afterwards in every case.
     */
    private fun makeMasterSortedSections() {
        masterSortedSections = mutableListOf()
        sortingMode?.let {
            when (it) {
                ItemSorting.locationByPosition, ItemSorting.locationByName -> {
                    val sections: List<LocationSectionOfItems> = getSectionsByLocation().sortedWith( { location1, location2 ->
                        when (sortingMode) {
                            ItemSorting.locationByPosition -> {
                                LocationManager.orderByDisplayPosition(location1.location, location2.location)
                            }
                            else -> {
                                // by name
                                LocationManager.orderByName(location1.location, location2.location)
                            }
                        }
                    })
                    masterSortedSections.addAll(sections)

                }
                ItemSorting.category -> {
                    val sections: List<SectionOfItems> = getSectionsByCategory().sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                    masterSortedSections.addAll(sections)
                }
                else -> {}
            }
        }
        makeSortedSections()
    }

    // endregion

    private fun makeOrderDetailItemsWithOrder(): List<OrderItem> {
        // Get items
        val orderDetailItems = ArrayList<OrderItem>()
        // Status mode keeps only items with a non-zero ordered amount and adds no excluded rows;
        // other modes add every item plus excluded and special-order rows. Each row then gets its
        // best Case location, the list is re-sorted by product name, history statistics are
        // rebuilt, and licensed installs flag warnings.
        val order = currentOrder
        if (order != null) {
            val orderItems = OrderItemManager.sortedOrderItemsWithOrderSortedByProductNameAsc(currentOrder)
            for (orderItem in orderItems) {
                if (orderMode === OrderDetailMode.Status) {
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
                    // Set once the first item with a positive par level is seen under a suggestive
                    // license, and not cleared here.
                    currentListModel.shouldShowParLevel = true
                }
            }
            if (orderMode !== OrderDetailMode.Status) {

                // Add excluded order items.
                val excludedDistCenterItems = excludedDistCenterItems(order)
                for (distCenterItem in excludedDistCenterItems) {
                    val excludedOrderDetailItem = ExcludedOrderItem(distCenterItem, false)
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
                // Items without a best Case location get null, are logged, and are left out of
                // location sections.
                val productLocationItem = product?.bestLocationItem(productMeasureType)
                if (productLocationItem != null) {
                    orderDetailItem.locationItem = productLocationItem
                } else {
                    orderDetailItem.locationItem = null
                    ZYLog.log("NO BEST LOCATION ITEM for Product: %s: %s", product?.key, product?.name)
                }
            }
            // Sorting again interleaves excluded and special rows with the order items by product
            // name.
            orderDetailItems.sortWith(Comparator { first, second -> compareValues(first.product?.name, second.product?.name) })

            // Create order history statistics
            statisticalOrderHistoryLookup = HistoryItemsManager.makeOrderHistoryItemsLookupWithOrder(currentOrder, true, 12.0)

            // Flag items that they might have issues.
            if (LicensingManager.isSuggestiveOrderEnabled()) {
                for (orderDetailItem in orderDetailItems) {
                    if (orderDetailItem is OrderDetailItem) {
                        this.flagOrderDetailItemForWarnings(orderDetailItem, statisticalOrderHistoryLookup)
                    }
                }
            }
            // Cleared only when an order exists, so a missing order leaves the next refresh trying
            // again.
            computeBaseItems = false
        }
        return orderDetailItems
    }

    /**
     * The filter is an OR of bits: a row passes when any selected bit matches its predicate, while
     * OrdersFilter.All, compared by equality, passes everything. Example: Issues plus Critical
     * keeps rows with a status issue or critical ones. Warnings and SuggestedQty only match under
     * a suggestive license. Sections left empty are dropped, and names in expandedGroupsByName
     * come back expanded.
     */
    private fun makeSortedSections() {
        val finalPredicateFilter = filter
        val predicate = object : CollectionUtils.PredicateBlock() { override fun callback(evaluatedObject: Any?): Boolean {
            val item = (evaluatedObject as ListingItem?)!!
            if (finalPredicateFilter == OrdersFilter.All.value) {
                return true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Issues.value) &&
                    hasStatusIssueWithOrderDetailItem(item)) {
                return true
            }
            if (LicensingManager.isSuggestiveOrderEnabled() &&
                    bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Warnings.value) &&
                    hasWarningWithOrderItem(item)) {
                return true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.OrderedQty.value) &&
                    hasNonZeroOrderQuantity(item)) {
                return true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.ZeroOrderedQty.value) &&
                    hasZeroOrderQuantity(item)) {
                return true
            }
            if (LicensingManager.isSuggestiveOrderEnabled() &&
                    bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.SuggestedQty.value) &&
                    hasNonZeroSuggestedQuantity(item)) {
                return true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Critical.value) && isCritical(item)) {
                return true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.Excluded.value) && isExcludedFromOrdering(item)) {
                return true
            }
            if (bitwiseValueContainsSubvalue(finalPredicateFilter, OrdersFilter.AvailableForOrder.value) && isAvailableForOrder(item)) {
                return true
            }
            return false
        } }
        sortedSections = mutableListOf()
        for (section in masterSortedSections) {
            // The predicate helper returns untyped results, hence the unchecked cast.
            @Suppress("UNCHECKED_CAST")
            val sectionItems = CollectionUtils.filteredSetUsingPredicate(section.items, predicate) as List<ListingItem>
            if (sectionItems.isNotEmpty()) {
                // Sections are cloned with their filtered items, so masterSortedSections keeps all
                // rows for the next filter change.
                sortedSections.add((SectionOfItems.Companion).cloneSection(section, sectionItems))
            }
        }
        for (group in sortedSections) {
            if (expandedGroupsByName.contains(group.name)) {
                group.isExpanded = true
            }
        }
        currentListModel.sections = sortedSections
    }

    /**
     * Only Entry mode offers the switch; the dialog proposes the opposite of the current mode, and
     * the chosen action comes back through handle(InputAction).
     */
    private fun modifyOrderQuantitiesAction() {
        if (orderMode === OrderDetailMode.Entry) {
            //Warn user about update quantities
            val proceed: DialogDataWithProceed
            proceed = if (isSuggestiveOrder()) {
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

    /**
     * Posts the HUD on, then, for an unmodified order outside Status mode, emits a reload dialog
     * with setValue, which needs the main thread, posts the HUD off and returns true. On false the
     * caller adopts the replacement order instead.
     */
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

    /**
     * Editable when never submitted, or when a request is pending or was canceled; updateOrderMode
     * and the comment button both rely on this.
     */
    private fun notSubmittedOrPendingOrder(order: Order): Boolean {
        return order.submitDate == null || order.hasPendingRequest() || order.hasCanceledRequest()
    }

    /**
     * Only Entry orders with no request, an abnormal delivery day and no earlier warning are
     * considered; OrderManager then decides between posting the dialog and going straight to the
     * cutoff check. When the outer condition fails nothing else runs, the cutoff check included.
     */
    private fun orderDeliveryDateAlert() {
        val order = currentOrder
        if (order != null) {
            didCompleteCuttOffAlertProcess = false
            // Do not run through Alert Process if we are in Status Mode.
            if (orderMode === OrderDetailMode.Entry &&
                    order.hasNoRequest() && isDeliveryDateAbnormal && !didDisplayDeliveryDateWarning) {
                if (OrderManager.shouldDisplayDeliveryDateAlertWithOrder(order)) { // Must set didDisplayDeliveryDateWarning to prevent displaying the alert more than once.
                    didDisplayDeliveryDateWarning = true
                    _orderDeliveryDateAlert.postValue(Event(OrderDialogActions(currentOrderId, InputAction.ShowDeliveryDatesOptionsAlert, InputAction.FlowIsOrderPastDCCutoff)))
                } else { // Bypass the alert, continue through the flow.
                    handle(FlowTask.IsOrderPastDCCutoff)
                }
            }
        }
    }

    private fun postOrderingSalesDecline(result: OrderExceptionResult, orderId: String, declineCode: Int, completion: () -> Unit) {
        val defaultsHelper = UserDefaultsHelper.getInstance()
        // The simulation preference skips the network call and continues at once.
        if (defaultsHelper.isSimulateSalesDeclineApi) {
            completion()
            return
        }
        val client = SubventoryServiceClient.newWithContext()
        _loading.postValue(Loading(true))
        // Missing fields get defaults: the decline date becomes now, back-to-normal falls back to
        // the decline flag, and the percentage to 0. The completion runs after any response, error
        // or not, so the flow continues either way.
        client.orderingSalesDecline(orderId, result.salesDecline, result.salesDeclineDate
                ?: Date(), result.salesBackToNormal
                ?: result.salesDecline, result.percentage
                ?: 0.0, declineCode, object : RestServiceClient.CompletionHandler() { override fun callback(response: Any?, error: Any?) {
            _loading.postValue(Loading(false))
            completion()
        } })
    }

    /**
     * Shows the day-of-week filter only when the distribution center has more than one order day;
     * adapter events go out only once the model is published.
     */
    private fun prepareFooter() {
        val order = currentOrder
        if (order != null) {
            val daysOfWeek = order.dcSettings?.orderDaysOfWeek()
            val hasMultipleDayOfTheWeek = daysOfWeek != null && daysOfWeek.size > 1
            currentListModel.sectionFooter.hasMultipleDayOfTheWeek = hasMultipleDayOfTheWeek
            currentListModel.sectionHeader.dowFilterButtonVisible = hasMultipleDayOfTheWeek

            // Only update the adapter once the list model is ready.
            if (_readyListModel.value != null) {
                // The footer is addressed as the last visible row, hence the count minus one.
                updateAdapter.postValue(Event(AdapterAction.UpdateFooter(currentListModel.getVisibleCount() - 1)))
                updateAdapter.postValue(Event(AdapterAction.UpdateDowButton))
            }
        }
    }

    /**
     * Silent when the order is missing, resolved or empty, or when no item exceeds its case limit;
     * the scan stops at the first item over. Sets on the main thread and posts from others.
     */
    private fun presentCaseLimitAlert() {
        val order = currentOrder
        if (order == null || order.isResolved) {
            return
        }
        val orderItems = order.items
        if (orderItems.isEmpty()) return
        var shouldPresentAlert = false
        for (orderItem in orderItems) {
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
        if (Looper.myLooper() == Looper.getMainLooper()) _caseLimitAlert.value = Event(DialogData(alertTitle, alertMessage))
        else _caseLimitAlert.postValue(Event(DialogData(alertTitle, alertMessage)))
    }

    /**
     * Replays the edit as DidUpdateQuantity, the same route a confirmed case limit prompt takes.
     */
    private fun proceed(rowIndex: Int, indexesModifiedDueToLinks: List<RowChange>, oldQuantity: Double, quantity: Double) {
        handle(InputAction.DidUpdateQuantity(rowIndex, indexesModifiedDueToLinks, oldQuantity, quantity))
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    private fun promptForCaseLimit(item: OrderItemEntity, newQuantity: Double, action: InputAction.DidUpdateQuantity) {
        _caseLimitPrompt.value = Event(Triple(item, newQuantity, action))
    }

    private fun setSuggestiveOrder(enabled: Boolean) {
        val order = currentOrder ?: return
        // Write transaction; the title is then recomputed for the new mode.
        RealmService.getInstance().update { order.isSuggestiveOrder = enabled }
        // Keep the in-memory flag in sync with the stored order
        updateOrderItemSuggestions = enabled
        updateTitleLabel()
    }

    //region Filters
    private fun setupDefaultFilters() {
        // Entry orders take the configured default filter and show the modify button; other modes
        // hide it, a confirmation status value of 2 selecting issue rows and any other status
        // using 0. Each assignment also recomputes totals through the filter observer.
        val order = currentOrder
        if (order != null) {
            val confirmationStatus = confirmationStatusForOrder(order)
            if (orderMode === OrderDetailMode.Entry) {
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

    /**
     * Only tells the view to redraw the filter header; the filter value is unchanged.
     */
    private fun setupFilterButtonTitle() {
        updateAdapter.postValue(Event(AdapterAction.UpdateFiltersHeader))
    }

    // endregion
    private fun showExceedDCCaseLimitAlert(caseLimit: Int, distCenter: String?) {
        // The second placeholder receives whatever name the caller passes; WillUpdateQuantity
        // passes the product name.
        _exceedDCCaseLimitAlert.value = Event(DialogData(resolveString(R.string.case_limit_exceeded), resolveString(R.string.exceed_order_dc_case_limit, caseLimit, distCenter.toString())))
    }

    //region Filtered Items
    //Returns the master items, filtered by the search text if one is given
    private fun sortedFilteredDetailItemsWithSearchText(searchText: String?): List<OrderItem> {
        // Matches through ProductManager.isMatchingProduct; items without a product are left out.
        // Null or empty text returns a copy of the master list, so later changes to the result do
        // not touch the master list.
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
            ret = ArrayList(masterSortedOrderItems)
        }
        return ret
    }

    // endregion
    private fun specialOrderDistCenterItems(order: Order): List<ProductDistCenterItem> {
        // Same disabled-for-ordering source as excludedDistCenterItems, narrowed to special-order
        // items.
        val store = order.store
        val distCenter = order.distCenter
        val specialItemsForOrdering = OrderManager.productDistCenterItemsDisabledForOrdering(store, distCenter)
        return specialItemsForOrdering.filter { it.isSpecialOrder }
    }

    /**
     * The flag is cleared first so the rebuild sees a manual order. The worker then zeroes every
     * quantity, requests a base rebuild and refreshes all controls before logging.
     */
    private fun switchToManualOrder()  {
        setSuggestiveOrder(false)
        filter = orderDefaultFilter
        async("order detail loading data", {
            _loading.postValue(Loading(true))
            OrderManager.resetAllOrderItemQuantityToZeroWithOrder(
                currentOrder)

            computeBaseItems = true

            updateAllControlsWithOrder()

            _loading.postValue(Loading(false))

            currentOrder?.let {
                OrderManager.logDetailsAsync(it.id, "switchToManualOrder")
            }
        })
    }

    /**
     * Future delivery information is loaded for the order date; without a store or distribution
     * center the previous list is kept. If any delivery is scheduled today the user is sent to the
     * future delivery screen and suggestions wait for ReapplySuggestedValuesIfNeeded.
     */
    private fun switchToSuggestiveOrder() {
        currentOrder?.let {
            setSuggestiveOrder(true)
            filter = orderDefaultFilter

            it.store?.let { store ->
                it.distCenter?.let { distCenter ->
                    futureDeliveryOrderInfos = OrderManager.futureDeliveryOrderInfoWithStore(
                        store, it.orderDate, distCenter, null)
                }
            }

            updateModifyOrderQuantitiesButton()

            if (futureDeliveryOrderInfos.any { it.deliveryScheduledToday }) {
                shouldReapplyAllSuggestedValues = true
                _navigateTo.value = Event(NavigationTarget.FutureDelivery(
                    it.distCenter.key,
                    futureDeliveryOrderInfos,
                    it.id))
            }
            else {
                // The chain runs depth-first on one worker thread: closure check, suggestion
                // update, status update, then HUD on, apply suggested values, rebuild, refresh,
                // HUD off and a log entry. Each step runs only if the step before reaches its
                // nested tasks.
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

    /**
     * Full refresh: a fresh suggestion context, suggestive flags, the item list when
     * computeBaseItems is set, sections, filtered sections, totals, header and button, then a
     * RefreshAll event. Callable from either thread, since each emit checks the looper and either
     * sets or posts.
     */
    internal fun updateAllControlsWithOrder() {
        if (Looper.getMainLooper() == Looper.myLooper())
            _loading.value = Loading(true)
        else
            _loading.postValue(Loading(true))

        // Rebuilt on every call, so category percentages and suggestion edits use current order
        // data.
        suggestionContext = OrderManager.OrderSuggestionContext(currentOrder)

        currentListModel.setSuggestive(isSuggestiveOrder())
        currentListModel.sectionHeader.setSuggestive(isSuggestiveOrder())

        if (computeBaseItems) {
            masterSortedOrderItems = makeOrderDetailItemsWithOrder()

            // After a base rebuild an active search is reapplied so the search section holds the
            // new items.
            if (_searchMode.value == true)
                lastSearchText?.let {
                    updateSearchModeItemsBySearchText(it)
                }
        }

        currentListModel.visibleCount
        makeMasterSortedSections()

        updateTotalAndLabelWithOrder()
        // contentOnly suppresses the individual events because RefreshAll at the end redraws
        // everything.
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

    /**
     * Writes the date in a transaction. Under a suggestive license it recomputes the abnormal-day
     * flag and switches to manual when a confirmed order already delivers that day, else to
     * suggestive; both switches rebuild the screen. Without the license only the header changes.
     */
    private fun updateAssignedDeliveryDate(d: Date) {
        currentOrder?.let {
            RealmService.getInstance().update { _ -> it.assignedDeliveryDate = d }

            if (LicensingManager.isSuggestiveOrderEnabled()) {
                isDeliveryDateAbnormal = OrderManager.isDeliveryDayAbnormal(it)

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

    /**
     * Red when the total exceeds a set budget, black otherwise. The event is emitted only on the
     * main thread after publishing; from a worker thread the label text changes without an event.
     */
    private fun updateBudgetLabelWithOrder() {
        currentOrder?.let {
            val budget = it.budget()
            val cf = Utilities.getUtilities().localeCurrencyNumberFormatter(budget)

            val formatString = if (budget != null && it.totalPrice > budget)
                "<font color=\"#ff0000\">%s</font>"
            else
                "<font color=\"#000000\">%s</font>"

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

    /**
     * Copies order data into the summary. Phone needs phone text and the telephony feature; email
     * needs addresses and EmailService.canSendEmail. Comments stay enabled for editable orders and
     * for any order that already has comment text to show.
     */
    private fun updateHeaderControlsWithOrder(contentOnly: Boolean = false) {
        currentOrder?.let {
            currentListModel.sectionSummary.apply {
                dcName = it.distCenter.name
                directOrderSubmissionSupported = this@OrderDetailViewModel.directOrderSubmissionSupported

                val hasTelephony =SubWayApplication.appContext.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_TELEPHONY)
                phoneEnabled = !TextUtils.isEmpty(dcPhoneNumbers) && hasTelephony
                val canSendEmail = EmailService.canSendEmail()
                emailEnabled = !TextUtils.isEmpty(dcEmails) && canSendEmail
                commentsSupported = this@OrderDetailViewModel.orderCommentSubmissionSupported
                commentsEnabled = notSubmittedOrPendingOrder(it) ||
                    !TextUtils.isEmpty(it.comments)
                orderDate = it.orderDate
                isDeliveryDateAbnormal = this@OrderDetailViewModel.isDeliveryDateAbnormal
                // A user-assigned delivery date takes precedence over the next scheduled one. An
                // order without delivery days has neither, and the summary keeps its dates.
                deliveryDate = it.assignedDeliveryDate ?: it.nextDeliveryDate ?: deliveryDate
                secondDeliveryDate = it.secondDeliveryDate ?: secondDeliveryDate

                infoEnabled = it.orderEvents.isNotEmpty()
            }

            // contentOnly is passed by updateAllControlsWithOrder, which redraws everything
            // afterwards.
            if (_readyListModel.value != null && !contentOnly)
                updateAdapter.postValue(Event(AdapterAction.UpdateHeaderControlsWithOrder))
        }
    }

    private fun updateModifyOrderQuantitiesButton(contentOnly: Boolean = false) {
        currentOrder?.let {
            // Example: an unsubmitted manual Entry order whose delivery date already has a
            // confirmed order is enabled but hidden; the same order set to suggestive is enabled
            // and visible.
            val modifyOrderEnabled = orderMode ==
                OrderDetailMode.Entry && it.submitDate == null

            // Visible also requires that no confirmed order exists for the delivery date (an order
            // without delivery days has none), unless the order is suggestive.
            val modifyOrderVisible = (it.deliveryDate?.let(::confirmedOrderExistsForDeliveryDate) != true ||
                it.isSuggestiveOrder) && modifyOrderEnabled

            currentListModel.sectionSummary.modifyOrderQuantityEnabled = modifyOrderEnabled
            currentListModel.sectionSummary.modifyOrderQuantityVisible = modifyOrderVisible
            currentListModel.sectionSummary.isSuggestive = it.isSuggestiveOrder

            // If the list model has been set, process the update event.
            if (_readyListModel.value != null && !contentOnly) {
                // Set on the main thread and posted otherwise.
                if (Looper.myLooper() == Looper.getMainLooper())
                    updateAdapter.value = Event(AdapterAction.UpdateModifyOrderQuantitiesButton)
                else
                    updateAdapter.postValue(Event(AdapterAction.UpdateModifyOrderQuantitiesButton))
            }
        }
    }

    /**
     * Editable orders get Entry; submitted ones get Status when the distribution center supports
     * direct submission, together with the Status default filter, and Submitted otherwise. Each
     * assignment refreshes the header through the observer, and the list model receives the
     * result.
     */
    internal fun updateOrderMode() {
        currentOrder?.let { order ->
            if (notSubmittedOrPendingOrder(order))
                orderMode = OrderDetailMode.Entry
            else {
                if (directOrderSubmissionSupported) {
                    orderMode = OrderDetailMode.Status
                    setupDefaultFilters()
                }
                else
                    orderMode = OrderDetailMode.Submitted
            }

            currentListModel.orderMode = orderMode
        }
    }

    /**
     * Callback counterpart to FlowTask.UpdateOrderStatusWithCompletion. Orders outside Status mode
     * with no unresolved or canceled request skip the server and run completion, first through the
     * cutoff check unless the warning flow has passed. Otherwise the order is refreshed remotely
     * and completion runs from the reply, except after an error.
     */
    internal fun updateOrderStatusWithCompletion(order: Order,
                                                 completion: () -> Unit) {
        if (orderMode != OrderDetailMode.Status &&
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

                // Reply arguments by position: an optional error, whether order items were
                // modified, and optionally the replacement order.
                val serviceError = arguments[0] as? SVError
                val modifiesOrderItems = arguments[1] as Boolean
                val replacedOrder = if (arguments.size > 2) arguments[2] as? Order else null

                if (serviceError != null) {
                    _errorUpdatingOrderStatus.postValue(Event(DialogData(
                        resolveString(R.string.problem_updating_order_status),
                        String.format(resolveString(R.string.there_was_a_problem_updating_the_order_status_s),
                            serviceError.localizedDescription))))

                    isUpdatingOrderStatus = false
                }
                else if (modifiesOrderItems && !needsReloadOnReplace()) {
                    // Items changed and no reload was requested: switch to the replacement,
                    // validate its product references, force a base rebuild and recompute mode,
                    // filters and title before the alert chain.
                    currentOrderId = replacedOrder!!.id
                    hasModifiedPendingOrder = false

                    RealmService.getInstance().update {
                        OrderManager.validateOrderItemProductReferences(currentOrder, true)
                    }

                    computeBaseItems = true

                    updateOrderMode()
                    setupDefaultFilters()
                    setupFilterButtonTitle()

                    updateTitleLabel()
                    alertForOrderBudgetAndCutoff(completion)
                }
                else if (replacedOrder != null) {
                    // Replacement only: a resolved one takes over and the local order is deleted;
                    // an unresolved one is deleted instead, the local order is kept and marked as
                    // modified, and completion runs without the alert chain.
                    val toDelete = currentOrder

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

    /**
     * Every read is a new Realm query by the current id, so a replaced id takes effect at once;
     * null when no order has that id.
     */
    val currentOrder: Order?
        get() {
            return RealmService.getInstance().find("id", currentOrderId,
                    Order::class.java)
        }

    /**
     * Applies quantities to the entity without opening a transaction. Each change updates the
     * split row of its measure type, and types with no row are skipped. The entity total is then
     * set; on-hand edits of suggestive orders also recompute suggestions with suggestionContext.
     * An empty change list does nothing.
     */
    fun updateQuantity(orderItemEntity: OrderItemEntity, quantity: Double, changeData: List<RowChange>,
                       isOnHandQuantity: Boolean) {
        if (changeData.isNotEmpty()) {
            orderItemEntity.orderSplitInfoItems?.let {
                for (rowChange in changeData) {
                    val splitInfoItem = it.firstOrNull { item -> ProductMeasureType.getEnumFromValue(item.type) == rowChange.type }
                    if (isOnHandQuantity) {
                        splitInfoItem?.onHandQuantity = rowChange.newAmount
                    }
                    else {
                        splitInfoItem?.orderQuantity = rowChange.newAmount
                    }
                }
            }
            if (isOnHandQuantity) {
                orderItemEntity.onHandQuantity = quantity
                currentOrder?.let { order ->
                    if (order.isSuggestiveOrder()) {
                        OrderManager.updateSuggestedQuantities(orderItemEntity, suggestionContext)
                    }
                }
            }
            else {
                orderItemEntity.orderQuantity = quantity
            }
        }
    }

    private fun updateSearchModeItemsBySearchText(searchText: String) {
        // Does nothing before the model is published. Trims and records the text, rebuilds the
        // search section from matching items with a count header, and asks for a refresh from the
        // old to the new visible count; the first search after starting asks for a full refresh.
        val baseListModel: BaseListModel = _readyListModel.value ?: return

        val fromCount = currentListModel.visibleCount

        lastSearchText = searchText
        sortedFilteredDetailItems = sortedFilteredDetailItemsWithSearchText(searchText.trim())

        val items = ArrayList<ListingItem>()
        for (item in sortedFilteredDetailItems) {
            if (item is OrderDetailItem) {
                val listModel = DetailOrderItem(item)
                items.add(listModel)
            } else if (item is ExcludedOrderItem) {
                val listModel = ExcludedListingOrderItem(item)
                items.add(listModel)
            }
        }

        val headerString = String.format(resolveString(R.string._d_item_s_), sortedFilteredDetailItems.size)
        val searchSection = SearchSectionOfItems("items", headerString, items)

        val shouldRefreshAllItems = baseListModel.searchSection == null
        baseListModel.searchSection = searchSection

        val toCount = currentListModel.visibleCount
        // Emitted only on the main thread; from a worker thread the section changes without an
        // event.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            updateAdapter.setValue(Event(AdapterAction.RefreshItems(fromCount, toCount, shouldRefreshAllItems)))
        }
    }

    private fun updateTitleLabel() {
        // Entry mode wraps the mode title in the step format; other modes show the mode title
        // alone.
        val orderTypeTitle = resolveString(if (isSuggestiveOrder())
            R.string.step_1_of_3_suggestive_order
        else
            R.string.step_1_of_3_manual_order)
        if (orderMode == OrderDetailMode.Entry) {
            val sectionSummary = currentListModel.sectionSummary
            sectionSummary.title = String.format(resolveString(R.string.step_1_of_3), orderTypeTitle)
        } else {
            currentListModel.sectionSummary.title = orderTypeTitle
        }
        if (_readyListModel.value != null) {
            updateAdapter.postValue(Event(AdapterAction.UpdateTitleLabel))
        }
    }

    private fun updateTotalAndLabelWithOrder() {
        // The stored total is recalculated first because all three labels read it.
        currentOrder?.let { order ->
            OrderManager.updateTotalPriceForOrder(order, false)
            updateTotalLabelWithOrder()
            updateTotalConfirmedLabelWithOrder()
            updateBudgetLabelWithOrder()
        }
    }

    private fun updateTotalConfirmedLabelWithOrder() {
        val order = currentOrder ?: return
        val totalCases = OrderManager.totalCasesWithOrder(order)
        val totalDeliveredCases = OrderManager.totalDeliveredCasesWithOrder(order)
        // Only shown in status mode when part of the order has been delivered
        if (orderMode == OrderDetailMode.Status && totalDeliveredCases > 0.0 && totalCases > totalDeliveredCases) {
            val totalDeliveryPrice = order.totalDeliveryPrice()
            val casesText = Utilities.getUtilities().localeTwoDecimalFormatter(totalDeliveredCases)
            val priceText = if (showPricing) Utilities.getUtilities().localeCurrencyNumberFormatter(totalDeliveryPrice)
            else resolveString(R.string.n_a)
            val casesAndPrice = String.format(resolveString(R.string._s_cases__s), casesText, priceText)
            val coloredText = String.format("<font color=\"%s\">%s</font>", "#ff8200", casesAndPrice)
            val confirmedText = String.format(resolveString(R.string.confirmed_b_s_b_), coloredText)
            val confirmedLabel: Spanned = Html.fromHtml(confirmedText)
            currentListModel.sectionSummary.confirmedLabel = confirmedLabel
            if (_readyListModel.value != null && Looper.myLooper() == Looper.getMainLooper()) {
                updateAdapter.setValue(Event(AdapterAction.UpdateConfirmedLabel))
            }
        }
    }

    private fun updateTotalLabelWithOrder() {
        val order = currentOrder ?: return
        val totalPrice = order.totalPrice
        // Without a budget the limit falls back to 10000.0, so a total of 12000 with no budget is
        // drawn red, provided order settings exist.
        val orderAmountLimit = if (order.budget() != null) order.budget() else 10000.0
        val totalCases = OrderManager.totalCasesWithOrder(order)
        val casesText = Utilities.getUtilities().formatNumber(totalCases)
        val priceText = if (showPricing) Utilities.getUtilities().localeCurrencyNumberFormatter(totalPrice)
        else resolveString(R.string.n_a)
        val casesAndPrice = String.format(resolveString(R.string._s_cases__s), casesText, priceText)
        val settings = order.settings
        // Red when the order total exceeds the budget limit
        val totalValueText = if (settings != null && totalPrice > orderAmountLimit) {
            String.format("<font color=\"#ff0000\">%s</font>", casesAndPrice)
        } else {
            String.format("<font color=\"#000000\">%s</font>", casesAndPrice)
        }
        var totalText = Html.fromHtml(String.format(resolveString(R.string.total_b_s_b_), totalValueText))
        if (settings != null) {
            // A non-zero increase percent is appended through appendAttributedString; the summary
            // receives the percent whenever settings exist.
            if (settings.increasePercent != 0.0) {
                totalText = Html.fromHtml(appendAttributedString(
                        String.format(resolveString(R.string.total_b_s_b_), totalValueText),
                        settings.increasePercent, negativeColor = -65536))
            }
            currentListModel.sectionSummary.increasePercent = settings.increasePercent
        }
        // Percent editing only for suggestive orders that are not submitted (or have a canceled request)
        currentListModel.sectionSummary.inlinePercentEditingEnabled =
                (order.submitDate == null || order.hasCanceledRequest()) && order.isSuggestiveOrder()
        val sectionSummary = currentListModel.sectionSummary
        sectionSummary.totalLabel = totalText
        if (_readyListModel.value != null && Looper.myLooper() == Looper.getMainLooper()) {
            updateAdapter.setValue(Event(AdapterAction.UpdateTotalLabel))
        }
    }

    private fun updateWeather() {
        // Status and submitted orders use the stored weather URL instead of coordinates; without a
        // URL nothing is fetched. Errors and non-weather results are dropped.
        val weatherDataURL = currentOrder?.weatherDataURL
        if (orderMode == OrderDetailMode.Entry) {
            val latitude = currentOrder?.store?.latitude
            val longitude = currentOrder?.store?.longitude
            // A latitude or longitude of exactly 0.0 counts as unset, and then no weather request
            // is made. The fetched forecast is posted to weatherResult, whose observer checks the
            // weather button again.
            if (latitude != null && longitude != null && latitude != 0.0 && longitude != 0.0) {
                OpenWeatherManager.shared
                        .getWeather(latitude, longitude, (TemperatureUnit.Companion).currentSystem().name, object : RestServiceClient.CompletionHandler() {
                            override fun callback(result: Any?, error: Any?) {
                                (result as? WeatherResult)?.let { _weatherResult.postValue(it) }
                            }
                        })
            }
        } else if (weatherDataURL != null) {
            OpenWeatherManager.shared
                    .getZippedWeather(weatherDataURL, object : RestServiceClient.CompletionHandler() {
                        override fun callback(result: Any?, error: Any?) {
                            (result as? WeatherResult)?.let { _weatherResult.postValue(it) }
                        }
                    })
        }
    }

    // Runs the block on a new thread when called from the main thread, otherwise inline
    fun async(name: String, block: () -> Unit) {
        // Off the main thread the block runs inline, so async calls inside a flow chain keep the
        // chain's order instead of forking again. On the main thread a plain thread is started and
        // not joined.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            object : Thread(name) {
                override fun run() {
                    block()
                }
            }.start()
        } else {
            block()
        }
    }
    /**
     * Read-only views of the private holders, so only this class emits values.
     */
    val loading: LiveData<Loading>
        get() = _loading
    val readyListModel: LiveData<ListModel>
        get() = _readyListModel
    val errorUpdatingOrderStatus: LiveData<Event<DialogData>>
        get() = _errorUpdatingOrderStatus
    val alertIfOrderBudgetExceeded: LiveData<Event<DialogData>>
        get() = _alertIfOrderBudgetExceeded
    val needsReloadOnOrderReplace: LiveData<Event<DialogData>>
        get() = _needsReloadOnOrderReplace
    val pastCutOffAlert: LiveData<Event<DialogData>>
        get() = _pastCutOffAlert
    val caseLimitAlert: LiveData<Event<DialogData>>
        get() = _caseLimitAlert
    val exceedDCCaseLimitAlert: LiveData<Event<DialogData>>
        get() = _exceedDCCaseLimitAlert
    val orderExportAlert: LiveData<Event<DialogData>>
        get() = _orderExportAlert
    val orderDeliveryDateAlert: LiveData<Event<OrderDialogActions>>
        get() = _orderDeliveryDateAlert
    val orderDeliveryDatesOptionsAlert: LiveData<Event<List<Date>>>
        get() = _orderDeliveryDatesOptionsAlert
    val checkIfStoreHasBeenClosedRecentlyPrompt: LiveData<Event<Prompt>>
        get() = _checkIfStoreHasBeenClosedRecentlyPrompt
    val promptModifyOrderQuantities: LiveData<Event<DialogDataWithProceed>>
        get() = _promptModifyOrderQuantities
    val alertIfModifyingUnresolvedOrder: LiveData<Event<DialogDataWithProceed>>
        get() = _alertIfModifyingUnresolvedOrder
    val emailAction: LiveData<Event<List<String>>>
        get() = _emailAction
    val phoneAction: LiveData<Event<String>>
        get() = _phoneAction
    val commentAction: LiveData<Event<CommentActionParams>>
        get() = _commentAction
    val orderInfoAction: LiveData<Event<Int>>
        get() = _orderInfoAction
    val navigateTo: LiveData<Event<NavigationTarget>>
        get() = _navigateTo
    val emptyOrderAlert: LiveData<Event<DialogData>>
        get() = _emptyOrderAlert
    val searchMode: LiveData<Boolean>
        get() = _searchMode
    val weatherResult: LiveData<WeatherResult>
        get() = _weatherResult

    val shareOrderPopupAction: LiveData<Event<ShareOrderData>> get() = _shareOrderPopupAction

    val toggleWeatherButtonVisibility: LiveData<Boolean> get() = _toggleWeatherButtonVisibility

    /**
     * Runs a flow task and then, for most of them, its nested tasks. Tasks that wait on the
     * server, a dialog or a worker thread, namely UploadOrderException,
     * UpdateOrderStatusWithCompletion, CheckIfStoreHasBeenClosedRecently and
     * CheckAndUpdateSuggestions, hand their nested tasks to that continuation instead.
     */
    fun handle(task: FlowTask) {
        when (task) {
            is FlowTask.UploadOrderException -> {
               // Without an order the nested tasks run at once. The setValue below requires the
               // main thread.
               val order = currentOrder ?: return handle(task.nestedTasks)

                // Start HUD
                _loading.value = Loading(true)
                flowOnAppearOn = false

                val orderException = task.orderException
                val salesDecline = orderException.salesDecline
                val salesBackToNormal = orderException.salesBackToNormal
                val percentage = orderException.percentage

                // The increase percent is stored only when sales declined, have not returned to
                // normal and a percentage exists.
                if (salesDecline && salesBackToNormal == false && percentage != null) {
                    RealmService.getInstance().update(SetIncreasePercentTransaction(order, percentage))
                }

                RealmService.getInstance().update(SetSuggestionsDateTransaction(order, orderException))

                // Suggestions are recomputed later only if the exception carried a decline date or
                // a percentage.
                updateOrderItemSuggestions = orderException.salesDeclineDate != null || orderException.percentage != null

              val reopeningWeeks = order.settings?.reopeningWeeks ?: 2

                // Without follow-up tasks nothing is sent to the server.
                if (task.nestedTasks.isNullOrEmpty()) return

                // The store number is sent as the order id and reopeningWeeks as the decline code;
                // the nested tasks continue from the reply.
                postOrderingSalesDecline(orderException, order.store.number, reopeningWeeks) {
                    handle(task.nestedTasks)
                }
            }

            is FlowTask.ComputeBaseItems -> {
                computeBaseItems = task.value
            }

            is FlowTask.HUD -> {
                // On the main looper (the order status's answer) a posted value would land after
                // the chain's own setValue calls and leave the HUD on.
                if (Looper.myLooper() == Looper.getMainLooper()) _loading.value = Loading(task.loading)
                else _loading.postValue(Loading(task.loading))
            }

            is FlowTask.UpdateAllItemsWithSuggestedValues -> {
               // Nested tasks of this object are null, so a missing order simply ends this step.
               val order = currentOrder ?: return handle(task.nestedTasks)
                _loading.postValue(Loading(true))
                OrderManager.updateAllItemsWithSuggestedValue(order)
                _loading.postValue(Loading(false))
            }

            is FlowTask.AlertForOrderBudgetAndCutoff -> {
                // The cutoff check runs first; the nested tasks follow even when that check posted
                // a dialog. Null nested tasks end the step here.
                handle(FlowTask.IsOrderPastDCCutoff)
                isUpdatingOrderStatus = false
                handle(task.nestedTasks ?: return)
            }

            is FlowTask.IsOrderPastDCCutoff -> {
               val order = currentOrder ?: return
                // Past cutoff and not yet acknowledged: show the dialog and stop; DCCutOffAlertOk,
                // when received, marks it acknowledged and runs the checks below. Otherwise those
                // checks run now.
                if (order.isPastDCCutoff && !didCompleteCuttOffAlertProcess) {
                   val title = resolveString(R.string.dc_cutoff_time)
                   val message = resolveString(R.string.this_order_is_past_your_DC_cutoff_time_There_is_no_guarantee_that_this_order_will_be_delivered_on_your_next_scheduled_delivery_date_We_recommend_you_contact_your_DC_for_confirmation_on_the_delivery_day)

                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        _pastCutOffAlert.setValue(Event(DialogData(title, message)))
                    } else {
                        _pastCutOffAlert.postValue(Event(DialogData(title, message)))
                    }
                    return
                }

                if (!alertIfOrderHasPendingRequest()) {
                    presentCaseLimitAlert()
                } else {}
            }

            is FlowTask.LogDetails -> {
               val order = currentOrder ?: return
                OrderManager.logDetails(
                    order.id,
                    task.tag
                )
            }

            is FlowTask.OrderDeliveryDateAlert -> {
                // compareAndSet lets only the first caller recompute the mode and run the delivery
                // date alert until resetWarningFlow.
                if (mainWarningFlowPassed.compareAndSet(false, true)) {
                    updateOrderMode()
                    orderDeliveryDateAlert()
                } else {}
            }

            is FlowTask.SetViewModelInitialized -> {
                flowOnAppearOn = true
            }

            is FlowTask.UpdateAllControlsWithOrder -> {
                updateAllControlsWithOrder()
            }

            is FlowTask.WaitForHistory -> {
                // Blocks the calling thread until the history thread opens the latch; on the main
                // thread that stalls the UI until history is built.
                computeHistory.await()
            }

            is FlowTask.UpdateOrderStatusWithCompletion -> {
               val order = currentOrder ?: return

                // Same rule as updateOrderStatusWithCompletion: only Status mode or an unresolved
                // or canceled request goes to the server.
                if (orderMode == OrderDetailMode.Status || order.hasUnresolvedBudgetRequest() || order.hasCanceledRequest()) {
                    isUpdatingOrderStatus = true
                    _loading.postValue(Loading(true, resolveString(R.string.updating_order_status_)))
                    OrderManager.updateOrderWithStoreRefactored(order, order.orderId, object : RestServiceClient.CompletionHandlerDynamicParams() {
                        override fun callback(vararg args: Any?) {
                        _loading.postValue(Loading(false))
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
                           // Same replacement handling as updateOrderStatusWithCompletion; for an
                           // unresolved replacement the nested tasks run directly without the
                           // cutoff check.
                           val existingOrder = currentOrder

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
                    })
                } else {
                    // Without a server request the nested tasks still pass through the cutoff
                    // check until the warning flow has run once; with null nested tasks that
                    // branch does nothing.
                    if (!mainWarningFlowPassed.get()) {
                        handle(FlowTask.AlertForOrderBudgetAndCutoff(task.nestedTasks ?: return))
                    } else {
                        handle(task.nestedTasks)
                    }
                }
            }

            is FlowTask.CheckIfStoreHasBeenClosedRecently -> {
               // The closure prompt applies only to unsubmitted suggestive orders with a store,
               // some confirmed order history, no suggestions effective date and no confirmed
               // order within the last reopeningWeeks weeks; every other case continues with the
               // nested tasks.
               val order = currentOrder ?: return handle(task.nestedTasks)

                if (order.isSubmittedOrder || !order.isSuggestiveOrder) {
                    return handle(task.nestedTasks)
                }

                // The debug preference can force the prompt until isDevCounter reaches the
                // configured count.
                val isDebugReopenException = UserDefaultsHelper.getInstance().isDebugReopeningExceptionOrder &&
                        isDevCounter < UserDefaultsHelper.getInstance().reopeningExceptionOrderDebugCounter()
                isDevCounter += if (isDebugReopenException) 1 else 0

                val reopeningWeeks = order.settings?.reopeningWeeks ?: 2

               // Example: reopeningWeeks 2 gives 60 * 60 * 24 * 7 * -2 = -1209600 seconds, so
               // confirmed orders since two weeks ago are searched.
               val calendar = addSeconds(Date(), 60 * 60 * 24 * 7 * -reopeningWeeks)

                val numberOfConfirmedOrders = if (order.distCenter != null) {
                    findConfirmedOrders(order.store, order.distCenter).size
                } else 0

                if (numberOfConfirmedOrders == 0) {
                    return handle(task.nestedTasks)
                }

                val store = order.store
                val shouldPresentStoreClosureAlert = store != null && order.suggestionsEffectiveDate == null &&
                        (isDebugReopenException ||
                                findConfirmedOrdersSince(store, calendar, order.distCenter).isEmpty())

                // The prompt carries the nested tasks so the user's answer can resume the chain;
                // when it is not shown the chain continues here.
                if (shouldPresentStoreClosureAlert && didPresentStoreClosureAlert.compareAndSet(false, true)) {
                    _checkIfStoreHasBeenClosedRecentlyPrompt.postValue(
                        Event(Prompt("", resolveString(R.string.question_restaurent_closed), task.nestedTasks as Array<FlowTask>?))
                    )
                } else {
                    handle(task.nestedTasks)
                }
            }

            is FlowTask.CheckAndUpdateSuggestions -> {
                // Runs on a worker when started from the main thread. The flag is consumed before
                // the Realm update, so another recompute needs a new trigger; submitted orders and
                // unflagged ones skip the update. Nested tasks run in both branches on the same
                // worker.
                async("check and update suggestions") {
                   val order = currentOrder ?: return@async

                    if (!order.isSubmittedOrder && updateOrderItemSuggestions) {
                        updateOrderItemSuggestions = false

                        _loading.postValue(
                            Loading(
                                true,
                                resolveString(
                                    if (LicensingManager.isSuggestiveOrderEnabled() && order.isSuggestiveOrder) {
                                            // The HUD says suggestions are being calculated only
                                            // for licensed suggestive orders; otherwise it reports
                                            // item validation.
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
               // Applies suggestions left pending by the future delivery hand-off, once.
               if (shouldReapplyAllSuggestedValues) {
                    handle(FlowTask.UpdateAllItemsWithSuggestedValues)
                    shouldReapplyAllSuggestedValues = false
                } else {}
            }
        }.exhaustive
    }

    /**
     * Strictly greater than zero, while hasZeroOrderQuantity needs exactly 0.0, so a negative
     * amount matches neither filter.
     */
    internal fun hasNonZeroOrderQuantity(commonItem: ListingItem): Boolean =
        commonItem is DetailOrderItem && commonItem.data.orderItem.orderQuantity > 0

    internal fun hasZeroOrderQuantity(commonItem: ListingItem): Boolean =
        commonItem is DetailOrderItem && commonItem.data.orderItem.orderQuantity == 0.0

    /**
     * Lets OrderDeliveryDateAlert run again on the next appearance.
     */
    fun resetWarningFlow() {
        mainWarningFlowPassed.set(false)
    }

    /**
     * Sets the value directly, so it must be called on the main thread.
     */
    fun validateWeatherButtonVisibility() {
        _toggleWeatherButtonVisibility.value = OpenWeatherManager.shared.isWeatherValid
    }

    /**
     * Entry point for view events; most branches emit with setValue and expect the main thread,
     * while longer work is pushed to a worker through async.
     */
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
                // Ignored while the HUD is active; otherwise suggestions are flagged for
                // recomputation and the per-order settings screen is opened when the order has
                // settings.
                if (_loading.value?.active == true) {
                    return
                }
                updateOrderItemSuggestions = true
                currentOrder?.let { order ->
                    order.settings?.id?.let { orderSettingsId ->
                        _navigateTo.value = Event(NavigationTarget.PerOrderSettings(orderSettingsId, order.distCenter.id))
                    }
                }
            }
            is InputAction.OpenWeatherForecast -> {
                _navigateTo.value = Event(NavigationTarget.WeatherReport(currentOrderId))
            }

            is InputAction.ShareOrder -> {
                val order = currentOrder ?: return
                // Sharing is refused with an empty-order dialog unless some item has a positive
                // quantity.
                val itemsWithQuantity = order.items?.firstOrNull { it.orderQuantity > 0 }
                if (itemsWithQuantity == null) {
                    _emptyOrderAlert.value = Event(DialogData(resolveString(R.string.empty_order_title), resolveString(R.string.empty_order_message)))
                    return
                }

                // The CSV is limited to ordered quantities when the OrderedQty bit is absent from
                // the current filter; diagnostic columns follow the account setting.
                val exportOrderedQuantityOnly = !bitwiseValueContainsSubvalue(filter, OrdersFilter.OrderedQty.value)
                val isDiagnosticMode = AccountManager.accountWithStore(order.store).isIncludeDiagnosticColumnsForOrderCSV
                val file = OrderManager.csvFileWithOrder(
                        SubWayApplication.getAppContext(),
                        order,
                        resolveString(R.string.order_s_s_csv).format(order.store.number, order.distCenter.key),
                        exportOrderedQuantityOnly,
                        isDiagnosticMode
                )
                // A null file is reported as a storage permission problem.
                if (file == null) {
                    _orderExportAlert.value = Event(DialogData(resolveString(R.string.unknown_error_occurred), resolveString(R.string.please_make_sure_that_storage_permission_is_granted)))
                    return
                }
                val d = Gadgets.sharedGadgets().standardDateFormatter(order.orderDate)
                // The share name differs for suggestive and manual orders and includes the store
                // number, the formatted order date and the distribution center key.
                val filename = if (order.isSuggestiveOrder) resolveString(R.string.store_s_s_s_sug_order).format(order.store.number, d, order.distCenter.key) else resolveString(R.string.store_s_s_s_man_order).format(order.store.number, d, order.distCenter.key)
                _shareOrderPopupAction.value = Event(ShareOrderData(order.id, orderMode, directOrderSubmissionSupported, showPricing, file, filename, hasModifiedPendingOrder, sortingMode))
            }

            is InputAction.OpenSuggestion -> {
                _navigateTo.value = Event(NavigationTarget.Suggestion(action.orderDetailItem.orderItem.id, action.orderDetailItem.warningMessages))
            }

            is InputAction.FlowsOnFragmentAppear -> {
                // The first appearance validates the order and loads it; SetViewModelInitialized
                // at the end of that chain arms this flag. The load-and-refresh chain runs on
                // every later appearance, and the flag is never cleared here.
                if (flowOnAppearOn) {
                    // The delivery date alert runs on the calling thread before the refresh chain;
                    // the mode is recomputed and a base rebuild is requested so the chain's final
                    // refresh reloads items.
                    handle(FlowTask.OrderDeliveryDateAlert)
                    computeBaseItems = true
                    updateOrderMode()
                    async("order detail loading data") {
                        handle(FlowTask.CheckIfStoreHasBeenClosedRecently(arrayOf(
                                FlowTask.CheckAndUpdateSuggestions(arrayOf(
                                        FlowTask.UpdateOrderStatusWithCompletion(arrayOf(
                                                FlowTask.ReapplySuggestedValuesIfNeeded,
                                                FlowTask.UpdateAllControlsWithOrder
                                        ))
                                )))))
                    }
                } else {
                    // First appearance: ValidateCurrentOrderBlock runs on the thread async starts.
                    async("order detail validating order", ValidateCurrentOrderBlock(this))
                }
            }

            is InputAction.StartUpdateQuantity -> {
                // With an unresolved budget request the edit does not start and the cancel prompt
                // appears instead.
                alertIfModifyingUnresolvedOrder(action) {
                    updateAdapter.value = Event(AdapterAction.StartEdit(action.position))
                }
            }
            is InputAction.WillUpdateQuantity -> {
                // Only detail rows can be edited; other rows are ignored. Entries are split into
                // order and on-hand amounts and each is converted to cases with calculateQuantity.
                val orderDetailItem = (_readyListModel.value?.getItem(action.position) as? DetailOrderItem)?.data ?: return
                val orderItem = RealmService.getInstance().find("id", orderDetailItem.orderItem.id, OrderItemEntity::class.java)!!

                val productMeasureTypeToPotentialDecimalQuantities = action.changes.filter { !it.onHand }.map { it.type to it.newAmount }.toMap()

                val productMeasureTypeToOnHandDecimalQuantities = action.changes.filter { it.onHand }.map { it.type to it.newAmount }.toMap()
                val decimalOnHandTotal = calculateQuantity(orderItem, orderItem.orderSplitInfoItems, productMeasureTypeToOnHandDecimalQuantities, true)

                val decimalTotalOrdered = calculateQuantity(orderItem, orderItem.orderSplitInfoItems, productMeasureTypeToPotentialDecimalQuantities, false)
                val caseLimit = orderItem.dcCaseLimit
                // The distribution center limit is a hard stop: going over shows the alert and
                // discards the edit. Example: a limit of 10 with a new total of 12 stops here.
                if (caseLimit != null && decimalTotalOrdered > caseLimit) {
                    val productName = orderItem.productName ?: resolveString(R.string.this_product)
                    showExceedDCCaseLimitAlert(caseLimit.toInt(), productName)
                    return
                }
                // Going over the configured limit asks first, unless the item is already above it;
                // the prompt replays the edit if accepted. Otherwise the edit proceeds directly.
                if (decimalTotalOrdered > orderItem.caseLimit() && !orderItem.isAboveCaseLimit) {
                    promptForCaseLimit(orderItem, decimalTotalOrdered, InputAction.DidUpdateQuantity(action.position, action.changes, decimalTotalOrdered, decimalOnHandTotal))
                    return
                }

                proceed(action.position, action.changes, decimalTotalOrdered, decimalOnHandTotal)
            }
            is InputAction.DidUpdateQuantity -> {
                // Writes the changes in a transaction, reprices the item, refreshes totals, copies
                // the entity into the row data, reflags warnings under a suggestive license, and
                // tells the adapter to commit. The row copy follows the write so the warnings see
                // the new amount.
                val orderDetailItem = (_readyListModel.value?.getItem(action.position) as? DetailOrderItem)?.data ?: return

                val onHandChanges = action.changes.filter { it.onHand }
                val decimalChanges = action.changes.filter { !it.onHand }

                val orderItem = RealmService.getInstance().find("id", orderDetailItem.orderItem.id, OrderItemEntity::class.java)!!

                RealmService.getInstance().update(UpdateQuantitiesTransaction(orderItem, decimalChanges, onHandChanges, this, action))

                OrderManager.updateExtendedPriceWithOrderItem(orderItem)

                updateTotalAndLabelWithOrder()

                OrderDetailViewModelKt.updateWith(orderDetailItem.orderItem, orderItem)

                if (LicensingManager.isSuggestiveOrderEnabled()) {
                    flagOrderDetailItemForWarnings(orderDetailItem, statisticalOrderHistoryLookup)
                }

                updateAdapter.value = Event(AdapterAction.CommitEdit(action.position, action.changes))
            }
            is InputAction.EndUpdateQuantity -> {
                // Only logs the final stored quantity.
                val orderDetailItem = (_readyListModel.value?.getItem(action.position) as? DetailOrderItem)?.data ?: return
                val orderItem = RealmService.getInstance().find("id", orderDetailItem.orderItem.id, OrderItemEntity::class.java)
                if (orderItem != null) {
                    ZYLog.logNoFormat("${orderItem.productName}, ${orderItem.productId}, quantity = ${orderItem.orderQuantity}")
                } else {}
            }
            is InputAction.DCCutOffAlertOk -> {
                // Marks the cutoff dialog acknowledged, then continues with the pending request
                // check, falling back to the case limit alert.
                didCompleteCuttOffAlertProcess = true
                if (!alertIfOrderHasPendingRequest()) {
                    presentCaseLimitAlert()
                } else {}
            }
            is InputAction.OrderBudgetExceededOk -> presentCaseLimitAlert()

            is InputAction.FlowIsOrderPastDCCutoff -> handle(FlowTask.IsOrderPastDCCutoff)

            is InputAction.ShowDeliveryDatesOptionsAlert -> {
                // Offsets run from 1, or 0 when same-day delivery is allowed, up to but not
                // including the day difference between order and delivery date; e.g. a difference
                // of 3 gives offsets 1 and 2, or 0 to 2 with same-day delivery, each added to the
                // order date.
                val order = currentOrder ?: return
                val deliveryDate = order.deliveryDate
                val differenceInDays = DateHelper.daysFromDateOrder(order.orderDate, deliveryDate)
                val days = mutableListOf<Date>()
                for (dayOffset in (if (order.distCenter.isAllowSameDayDelivery) 0 else 1) until differenceInDays) {
                    val datePlusDays = GregorianCalendar.getInstance().apply {
                        time = order.orderDate
                        add(Calendar.DAY_OF_WEEK, dayOffset)
                    }
                    days.add(datePlusDays.time)
                }
                _orderDeliveryDatesOptionsAlert.value = Event(days)
            }
            is InputAction.ChangeDeliveryDate -> {
                // The date change may switch modes and rebuild; the cutoff check then runs again.
                updateAssignedDeliveryDate(action.deliveryDate)
                handle(FlowTask.IsOrderPastDCCutoff)
            }

            is InputAction.ModifyOrderQuantities -> modifyOrderQuantitiesAction()
            is InputAction.SwitchToSuggestive -> switchToSuggestiveOrder()
            is InputAction.SwitchToManual -> switchToManualOrder()
            InputAction.ToggleExpandCollapseAll -> {
                // Flips the header state and aligns every visible section to it, recording names
                // so later filtering keeps the state; sections filtered out right now are not
                // recorded.
                val isExpanded = !currentListModel.sectionHeader.isExpanded
                currentListModel.sectionHeader.isExpanded = isExpanded
                val it = sortedSections.iterator()
                while (it.hasNext()) {
                    val section = it.next() as SectionGroup<*>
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
                // A section's items follow its header row, so they start at position plus one;
                // after the header redraws, the adapter expands or collapses insideCount rows from
                // there.
                val group = readyListModel.value?.getItem(action.position) as? SectionGroup<*>
                if (group != null) {
                    val wasExpanded = group.isExpanded
                    val baseIdx = action.position + 1
                    val insideCount = group.insideCount

                    group.isExpanded = !wasExpanded
                    if (group.isExpanded) {
                        expandedGroupsByName.add(group.name)
                    } else {
                        expandedGroupsByName.remove(group.name)
                    }
                    updateAdapter.value = Event(AdapterAction.UpdateSectionHeader(action.position))
                    if (!wasExpanded) {
                        updateAdapter.value = Event(AdapterAction.ExpandSectionItems(baseIdx, insideCount))
                    } else {
                        updateAdapter.value = Event(AdapterAction.CollapseSectionItems(baseIdx, insideCount))
                    }
                } else {}
            }
            is InputAction.CallAction -> {
                // Dials the first line of the newline-separated numbers after trailing empty lines
                // are dropped; an empty first line does nothing.
                val first = dcPhoneNumbers?.split("\n")?.dropLastWhile { it.isEmpty() }?.firstOrNull()
                if (first != null) {
                    if (!TextUtils.isEmpty(first)) {
                        _phoneAction.value = Event(first)
                    } else {}
                } else {}
            }
            is InputAction.EmailAction -> {
                // Sends every line, trailing empty lines removed.
                val emailList = dcEmails?.split("\n")?.dropLastWhile { it.isEmpty() }
                if (emailList != null) {
                    if (emailList.isNotEmpty()) {
                        _emailAction.value = Event(emailList)
                    } else {}
                } else {}
            }
            is InputAction.CommentAction -> {
                // Blocked by the cancel prompt while a budget request is unresolved. The dialog
                // gets the existing comments, whether the order is resolved and the distribution
                // center's length limit, 25 when not set.
                alertIfModifyingUnresolvedOrder(action) {
                    currentOrder?.let { order ->
                        val comments = StringBuilder(if (!TextUtils.isEmpty(order.comments)) order.comments else "")
                        val isOrderResolved = order.isResolved
                        val orderCommentLength = order.distCenter?.orderCommentLength ?: 25

                        _commentAction.value = Event(CommentActionParams(isOrderResolved, orderCommentLength, comments.toString()))
                    }
                }
            }
            is InputAction.CommentSave -> currentOrder?.let {
                // Saved in a transaction; labels are not refreshed here.
                RealmService.getInstance().update(SaveCommentsTransaction(it, action))
            }
            is InputAction.OrderInfoAction -> {
                currentOrder?.let {
                    _orderInfoAction.value = Event(it.id)
                }
            }
            is InputAction.PercentageUpdated -> {
                // Stores the percentage and refreshes totals, then flags suggestions and a rebuild
                // so the chain recomputes suggestions, applies any pending suggested values and
                // redraws.
                val order = currentOrder ?: return
                RealmService.getInstance().update(UpdatePercentageTransaction(order, action))

                updateTotalAndLabelWithOrder()

                updateOrderItemSuggestions = true
                computeBaseItems = true
                handle(FlowTask.CheckAndUpdateSuggestions(arrayOf(FlowTask.ReapplySuggestedValuesIfNeeded, FlowTask.UpdateAllControlsWithOrder)))
            }
            is InputAction.ChangeProductFilter -> {
                // The assignment recalculates totals through the observer; sections are then
                // refiltered and the header gets the new bits before a full redraw.
                filter = action.newValue

                val oldSize = currentListModel.visibleCount

                makeSortedSections()

                currentListModel.sectionHeader.setFilter(action.newValue)

                updateAdapter.postValue(Event(AdapterAction.RefreshAll))
            }
            is InputAction.ChangeDowFilter -> {
                // Rebuilds history with or without the day-of-week restriction, newest dates
                // first, and redraws; the statistics used for warnings are left unchanged.
                val orderHistoryLookup = HistoryItemsManager.makeOrderHistoryItemsLookupWithOrder(
                        currentOrder,
                        action.filterHistoryByDayOfWeek,
                        12.0
                )

                val sortedHistoryLookupKeys = orderHistoryLookup.keys.sortedDescending()
                currentListModel.setOrderHistoryLookup(orderHistoryLookup)
                currentListModel.setSortedOrderHistoryKeys(sortedHistoryLookupKeys)
                currentListModel.sectionHeader.setFilterHistoryByDayOfWeek(action.filterHistoryByDayOfWeek)

                updateAdapter.value = Event(AdapterAction.RefreshAll)
            }

            is InputAction.ChangeSortingMode -> {
                // The observer also updates the header; the full refresh regroups sections in the
                // new mode.
                sortingMode = action.newValue
                currentListModel.sectionHeader.setSortingMode(action.newValue)
                updateAllControlsWithOrder()
            }

            is InputAction.StartSearchMode -> {
                // Locks the header and shows every item through an empty search before marking
                // search mode on, so the search section exists before searchMode changes.
                readyListModel.value?.let { listModelUnwrapped ->
                    listModelUnwrapped.sectionHeader.isLocked = true
                    updateAdapter.value = Event(AdapterAction.UpdateLockHeader)

                    updateSearchModeItemsBySearchText("")

                    _searchMode.value = true
                }
            }
            is InputAction.StopSearchMode -> {
                // Unlocks, forgets the search text and removes the search section before the full
                // redraw.
                readyListModel.value?.let { listModelUnwrapped ->
                    listModelUnwrapped.sectionHeader.isLocked = false
                    lastSearchText = null
                    updateAdapter.value = Event(AdapterAction.UpdateLockHeader)
                    listModelUnwrapped.searchSection = null

                    _searchMode.value = false
                    updateAdapter.value = Event(AdapterAction.RefreshAll)
                }
            }
            is InputAction.FilterInSearchMode -> {
                // Ignored unless search mode is active.
                readyListModel.value?.let {
                    if (_searchMode.value == true) {
                        updateSearchModeItemsBySearchText( action.searchText)
                    }
                }
            }

            is InputAction.NoOrderException -> {
                // Clears the suggestions date, then runs the action's follow-up tasks whether or
                // not an order exists.
                currentOrder?.let { order ->
                    RealmService.getInstance().update(ClearSuggestionsDateTransaction(order))
                }
                handle(action.completion)
            }
        }.exhaustive
    }

    // Private function used to determine whether a bitwise value contains a sub value
    private fun bitwiseValueContainsSubvalue(value: Int, subValue: Int) = ((value) and (subValue)) != 0

    /**
     * Runs tasks one after another on the calling thread. A task that forks through async returns
     * before its work is done, so on the main thread a later sibling can run first; chains started
     * on a worker run inline and in order.
     */
    private fun handle(tasks: Array<out FlowTask>?) {
        tasks?.forEach {
            handle(it)
        }
    }

    /**
     * A node in a task tree: nestedTasks run after the task finishes, either immediately or from a
     * continuation. The data classes hold arrays, so their equality and hashing compare array
     * references, not contents.
     */
    sealed class FlowTask(val nestedTasks: Array<out FlowTask>? = null): Serializable {

        data class CheckAndUpdateSuggestions(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        data class UpdateOrderStatusWithCompletion(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        object UpdateAllControlsWithOrder: FlowTask(null)
        object SetViewModelInitialized: FlowTask(null)
        object WaitForHistory: FlowTask(null)
        /**
         * Shows or hides the HUD, choosing set or post by thread.
         */
        data class HUD(val loading: Boolean): FlowTask(null)
        object IsOrderPastDCCutoff: FlowTask(null)
        data class AlertForOrderBudgetAndCutoff(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        object UpdateAllItemsWithSuggestedValues: FlowTask(null)
        object ReapplySuggestedValuesIfNeeded: FlowTask(null)
        /**
         * Sets computeBaseItems to the carried value.
         */
        data class ComputeBaseItems(val value: Boolean): FlowTask(null)
        data class CheckIfStoreHasBeenClosedRecently(private val tasks: Array<out FlowTask>): FlowTask(tasks)
        /**
         * Carries the order exception to store and send before the nested tasks run.
         */
        data class UploadOrderException(val orderException: OrderExceptionResult, private val tasks: Array<out FlowTask>): FlowTask(tasks)
        object OrderDeliveryDateAlert: FlowTask(null)
        /**
         * Tag passed to OrderManager.logDetails with the order id.
         */
        data class LogDetails(val tag: String): FlowTask()
    }
}
