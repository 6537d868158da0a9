package com.bridabex.inventoryapp.ordering.detail

import android.os.Looper
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderDetailMode
import com.bridabex.inventoryapp.ordering.common.OrderItem
import com.bridabex.inventoryapp.ordering.common.appendAttributedString
import com.bridabex.inventoryapp.ordering.detail.models.BaseListModel
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedListingOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListModel
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.detail.models.SearchSectionOfItems
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.services.RestServiceClient
import com.bridabex.inventoryapp.services.gotemp.TemperatureUnit
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import openWeather.OpenWeatherManager
import java.util.Date

class OrderDetailViewModel : ViewModel() {
    /**
     * Looked up from Realm by currentOrderId on every read, not cached. It is null when no order
     * has that id.
     */
    val currentOrder: Order?
        get() {
            return RealmService.getInstance().find("id", currentOrderId,
                    Order::class.java)
        }

    /**
     * Stays 0 until an order id is assigned.
     */
    private var currentOrderId: Int = 0

    lateinit var suggestionContext: OrderManager.OrderSuggestionContext
    private var lastSearchText //updateSearchModeItemsBySearchText will set this for us
            : String? = null
    private lateinit var sortedFilteredDetailItems  //updateSearchModeItemsBySearchText will set this for us
            : List<OrderItem>

    /**
     * Nothing changes when changeData is empty, not even the quantity argument. Each row updates
     * only the first split item of the same measure type, and rows with no matching type are
     * skipped. If the entity has no split items, only the total is written. For suggestive orders,
     * an on-hand change re-runs the suggestion, so suggestionContext must be initialised first.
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
        // Returns before recording the search text if the list model has not been published yet.
        val baseListModel: BaseListModel = _readyListModel.value ?: return

        // Counts are taken before and after the search section is swapped, so the adapter can
        // refresh the range between the old and new sizes.
        val fromCount = currentListModel.visibleCount

        lastSearchText = searchText
        // The trimmed text is used for filtering, but the untrimmed text is what gets stored in
        // lastSearchText.
        sortedFilteredDetailItems = sortedFilteredDetailItemsWithSearchText(searchText.trim())

        val items = ArrayList<Any>()
        // Only OrderDetailItem and ExcludedOrderItem become rows. The header below counts the
        // whole filtered list.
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

        // True only the first time a search section is installed, which forces every row to
        // refresh.
        val shouldRefreshAllItems = baseListModel.searchSection == null
        baseListModel.searchSection = searchSection

        val toCount = currentListModel.visibleCount
        // setValue is allowed only on the main thread. Called from any other thread, the list
        // model is still updated but no adapter event is sent.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            updateAdapter.setValue(Event(AdapterAction.RefreshItems(fromCount, toCount, shouldRefreshAllItems)))
        }
    }

    private fun updateTitleLabel() {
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
        // postValue works from any thread, and the event is sent only once the list model has been
        // published.
        if (_readyListModel.value != null) {
            updateAdapter.postValue(Event(AdapterAction.UpdateTitleLabel))
        }
    }

    private fun updateTotalAndLabelWithOrder() {
        // The total price is recomputed first, because all three labels read it from the order.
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
            // Delivered cases are shown with two decimals, while the total label uses
            // formatNumber.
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
        // Falls back to 10000.0 when the order has no budget. For example, a total of 12000.0 with
        // no budget shows in red, but only if the order has settings.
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
            if (settings.increasePercent != 0.0) {
                // -65536 is the ARGB int 0xFFFF0000, which is opaque red. A zero increase appends
                // nothing, yet the percent is still copied to the summary below.
                totalText = Html.fromHtml(appendAttributedString(
                        String.format(resolveString(R.string.total_b_s_b_), totalValueText),
                        settings.increasePercent, color = -65536))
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
        val weatherDataURL = currentOrder?.weatherDataURL
        if (orderMode == OrderDetailMode.Entry) {
            val latitude = currentOrder?.store?.latitude
            val longitude = currentOrder?.store?.longitude
            // A latitude or longitude of exactly 0.0 counts as unset, and then no weather request
            // is made. No completion handler is passed, so this call posts nothing to
            // weatherResult.
            if (latitude != null && longitude != null && latitude != 0.0 && longitude != 0.0) {
                OpenWeatherManager.shared
                        .getWeather(latitude, longitude, TemperatureUnit.currentSystem().name, null)
            }
        } else if (weatherDataURL != null) {
            OpenWeatherManager.shared
                    .getZippedWeather(weatherDataURL, object : RestServiceClient.CompletionHandler {
                        override fun callback(result: Any?, error: Any?) {
                            // postValue is used so the result can be delivered from whichever
                            // thread runs the callback.
                            _weatherResult.postValue(result as WeatherResult)
                        }
                    })
        }
    }

    // Runs the block on a new thread when called from the main thread, otherwise inline
    fun async(name: String, block: () -> Unit) {
        // The caller gets no handle or completion signal. Work started from the main thread
        // finishes after async returns.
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
     * This one instance is mutated in place for the life of the view model and is what
     * _readyListModel publishes.
     */
    val currentListModel: ListModel = ListModel()

    /**
     * Read once, when the view model is built. It is false if the sync instance or the feature
     * lookup gives null.
     */
    val showPricing: Boolean = StudioAutoSync.getInstance()?.getExcludeFeaturesSync("prices")?.not() ?: false

    // ORDER DETAIL

    // Event Busses - these represent data that the View Controller can listen to and react accordingly

    private val _loading = ThrottleLiveData<Loading>(Loading.No)
    val loading: LiveData<Loading>
        get() = _loading

    private val _readyListModel = MutableLiveData<ListModel>()
    val readyListModel: LiveData<ListModel>
        get() = _readyListModel

    private val _errorUpdatingOrderStatus = MutableLiveData<Event<DialogData>>()
    val errorUpdatingOrderStatus: LiveData<Event<DialogData>>
        get() = _errorUpdatingOrderStatus

    private val _alertIfOrderBudgetExceeded = MutableLiveData<Event<DialogData>>()
    val alertIfOrderBudgetExceeded: LiveData<Event<DialogData>>
        get() = _alertIfOrderBudgetExceeded

    private val _needsReloadOnOrderReplace = MutableLiveData<Event<DialogData>>()
    val needsReloadOnOrderReplace: LiveData<Event<DialogData>>
        get() = _needsReloadOnOrderReplace

    private val _pastCutOffAlert = MutableLiveData<Event<DialogData>>()
    val pastCutOffAlert: LiveData<Event<DialogData>>
        get() = _pastCutOffAlert
    private val _caseLimitAlert = MutableLiveData<Event<DialogData>>()
    val caseLimitAlert: LiveData<Event<DialogData>>
        get() = _caseLimitAlert
    private val _exceedDCCaseLimitAlert = MutableLiveData<Event<DialogData>>()
    val exceedDCCaseLimitAlert: LiveData<Event<DialogData>>
        get() = _exceedDCCaseLimitAlert
    private val _orderExportAlert = MutableLiveData<Event<DialogData>>()
    val orderExportAlert: LiveData<Event<DialogData>>
        get() = _orderExportAlert

    private val _orderDeliveryDateAlert = MutableLiveData<Event<OrderDialogActions>>()
    val orderDeliveryDateAlert: LiveData<Event<OrderDialogActions>>
        get() = _orderDeliveryDateAlert

    private val _orderDeliveryDatesOptionsAlert = MutableLiveData<Event<List<Date>>>()
    val orderDeliveryDatesOptionsAlert: LiveData<Event<List<Date>>>
        get() = _orderDeliveryDatesOptionsAlert

    private val _checkIfStoreHasBeenClosedRecentlyPrompt = MutableLiveData<Event<Prompt>>()
    val checkIfStoreHasBeenClosedRecentlyPrompt: LiveData<Event<Prompt>>
        get() = _checkIfStoreHasBeenClosedRecentlyPrompt
    private val _promptModifyOrderQuantities = MutableLiveData<Event<DialogDataWithProceed>>()
    val promptModifyOrderQuantities: LiveData<Event<DialogDataWithProceed>>
        get() = _promptModifyOrderQuantities
    private val _alertIfModifyingUnresolvedOrder = MutableLiveData<Event<DialogDataWithProceed>>()
    val alertIfModifyingUnresolvedOrder: LiveData<Event<DialogDataWithProceed>>
        get() = _alertIfModifyingUnresolvedOrder

    private val _emailAction = MutableLiveData<Event<List<String>>>()
    val emailAction: LiveData<Event<List<String>>>
        get() = _emailAction

    private val _phoneAction = MutableLiveData<Event<String>>()
    val phoneAction: LiveData<Event<String>>
        get() = _phoneAction

    private val _commentAction = MutableLiveData<Event<CommentActionParams>>()
    val commentAction: LiveData<Event<CommentActionParams>>
        get() = _commentAction

    private val _orderInfoAction = MutableLiveData<Event<Int>>()
    val orderInfoAction: LiveData<Event<Int>>
        get() = _orderInfoAction

    private val _navigateTo = MutableLiveData<Event<NavigationTarget>>()
    val navigateTo: LiveData<Event<NavigationTarget>>
        get() = _navigateTo

    val caseLimitPrompt: LiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>> =
            MutableLiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>>()

    private val _emptyOrderAlert = MutableLiveData<Event<DialogData>>()
    val emptyOrderAlert: LiveData<Event<DialogData>>
        get() = _emptyOrderAlert
    private val _searchMode = MutableLiveData<Boolean>()
    val searchMode: LiveData<Boolean>
        get() = _searchMode

    /**
     * Written with setValue on the main thread in most places, but with postValue in
     * updateTitleLabel.
     */
    val updateAdapter = MutableLiveData<Event<AdapterAction>>()

    private val _weatherResult = MutableLiveData<WeatherResult>()
    val weatherResult: LiveData<WeatherResult>
        get() = _weatherResult

}
