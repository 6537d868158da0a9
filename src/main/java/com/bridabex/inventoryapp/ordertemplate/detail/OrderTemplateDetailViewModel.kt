/*
 * Backs the order template detail screen: it loads one template, runs a calculation task on an I/O
 * thread, and turns the resulting order items into a list model that the view observes. The
 * calculation's result handlers feed the shared item lists and maps, and
 * updateAllControlsWithOrder then rebuilds the location or category sections, filters them and
 * sends a RefreshAll event. User input goes through handle(InputAction), and flow steps go through
 * handle(FlowTask). A quantity edit runs StartUpdateQuantity, then WillUpdateQuantity (case limit
 * checks), then DidUpdateQuantity (save and totals), then EndUpdateQuantity. Events that can fire
 * off the main thread use postValue instead of setValue.
 */
package com.bridabex.inventoryapp.ordertemplate.detail

import android.os.Looper
import android.text.Html
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.CategoryManager
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.OrderItemManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.database.manager.StoreDCManager
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderItem
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedListingOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.ordering.detail.models.LocationSectionOfItems
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.detail.models.OrderTemplateListModel
import com.bridabex.inventoryapp.ordering.detail.models.SearchSectionOfItems
import com.bridabex.inventoryapp.ordering.detail.models.SectionGroup
import com.bridabex.inventoryapp.ordering.detail.models.SectionOfItems
import com.bridabex.inventoryapp.ordering.detail.models.UnavailableSectionOfItems
import com.bridabex.inventoryapp.ordertemplate.detail.models.ExcludedOrderTemplateItem
import com.bridabex.inventoryapp.ordertemplate.detail.models.OrderTemplateDetailItem
import com.bridabex.inventoryapp.orderviews.ordertemplatedetail.OrderTemplateFilter
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.OrderTemplate
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItemSplitInfo
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import com.bridabex.inventoryapp.utils.exhaustive
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import kotlin.properties.Delegates

/**
 * Acts as a lifecycle observer, so the owner's onCreate starts loading and its onDestroy cancels
 * the background work.
 */
class OrderTemplateDetailViewModel(orderTemplateKey: String) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Steps handled by handle(FlowTask); every subclass shown passes null for nestedTasks.
     */
    sealed class FlowTask(val nestedTasks: Array<FlowTask>? = null) : Serializable {
        object UpdateAllControlsWithOrder : FlowTask(null)
        object SetViewModelInitialized : FlowTask(null)
        object WaitForHistory : FlowTask(null)

        /**
         * Switches the loading indicator on or off through postValue, so it may be sent from any
         * thread.
         */
        data class HUD(val loading: Boolean) : FlowTask(null)
        /**
         * Sets the volatile computeBaseItems flag.
         */
        data class ComputeBaseItems(val value: Boolean) : FlowTask(null)
    }

    /**
     * The one list model the screen shows; every section and search method changes it in place,
     * and init publishes it through _readyListModel.
     */
    internal val currentListModel = OrderTemplateListModel()
    /**
     * Declared before sortingMode, so it is already set when sortingMode's initializer calls
     * getCurrentOrderTemplate.
     */
    private var currentOrderTemplateKey: String = orderTemplateKey
    var distCenter: DistCenter? = null

    /**
     * One-shot events telling the adapter what to redraw; callers use value on the main thread and
     * postValue elsewhere.
     */
    internal val updateAdapter = MutableLiveData<Event<AdapterAction>>()
    fun getUpdateAdapter() = updateAdapter

    private val _readyListModel = MutableLiveData<OrderTemplateListModel>()
    val readyListModel: LiveData<OrderTemplateListModel> get() = _readyListModel

    /**
     * Set to true when building starts and to false at the end of updateAllControlsWithOrder, even
     * if building the sections threw.
     */
    private val _loading = ThrottleLiveData<Loading>()
    val loading: LiveData<Loading> get() = _loading

    /**
     * The text of the last search; updateAllControlsWithOrder reapplies it while search mode is
     * on, and StopSearchMode clears it.
     */
    private var lastSearchText: String? = null
    private val _searchMode = MutableLiveData<Boolean>()
    val searchMode: LiveData<Boolean> get() = _searchMode

    /**
     * Set to true only by the SetViewModelInitialized task; volatile so a write from one thread is
     * seen by reads on another.
     */
    @Volatile
    private var flowOnAppearOn = false

    /**
     * Names of the sections the user has expanded, kept across rebuilds so makeSortedSections can
     * reopen them. Sections that share a name share one entry.
     */
    private val expandedGroupsByName = HashSet<String>()

    private val _caseLimitAlert = MutableLiveData<Event<DialogData>>()
    val caseLimitAlert: LiveData<Event<DialogData>>
        get() = _caseLimitAlert

    private val _promptModifyOrderQuantities = MutableLiveData<Event<DialogDataWithProceed>>()
    val promptModifyOrderQuantities: LiveData<Event<DialogDataWithProceed>>
        get() {
            return _promptModifyOrderQuantities
        }

    /**
     * Fired by NavigateToItemHistory with the key of the template item to open.
     */
    private val _navigateTo = MutableLiveData<Event<NavigationTarget>>()
    val navigateTo: LiveData<Event<NavigationTarget>>
        get() = _navigateTo

    /**
     * Starts at one; a WaitForHistory task blocks until init counts it down. That only happens
     * when the template is found, so otherwise the latch stays closed.
     */
    private val computeHistory = CountDownLatch(1)

    /**
     * Filled in init only when a store distribution center record exists for the template's store
     * and center.
     */
    private var effectiveStoreDistCenter: StoreDCManager.EffectiveStoreDistCenter? = null

    private var directOrderSubmissionSupported = false

    /**
     * The full list of order items from which the sections and search results are built; this
     * class only reads it.
     */
    internal var masterSortedOrderItems: MutableList<OrderItem> = arrayListOf()
    /**
     * Assigned only in updateSearchModeItemsBySearchText, which assigns it before it reads it.
     */
    private lateinit var sortedFilteredDetailItems: List<OrderItem>

    /**
     * Holds every section before filtering; sortedSections holds the filtered copies that the list
     * model shows.
     */
    private var masterSortedSections: MutableList<SectionOfItems> = arrayListOf()
    private var sortedSections: MutableList<SectionOfItems> = arrayListOf()
    /**
     * Set by refreshOrderTemplateTotalCase and shown by refreshTotalCasesLabel as the case and
     * price totals.
     */
    var availableCaseCount = 0.0
    var availableTotal = 0.0
    /**
     * Product keys whose template items count toward the totals; StartUpdateQuantity adds a key
     * when it creates a new item.
     */
    internal var availableOrderTemplateItemsList: MutableList<String> = arrayListOf()
    /**
     * Unavailable template items keyed by product key. Insertion order sets their order in the
     * unavailable section, and items in this map pass every filter.
     */
    internal var unavailableOrderTemplateItemsMap: MutableMap<String, ProductDistCenterItem> = LinkedHashMap()

    internal var excludedDistCenterItemsLookupMap: MutableMap<String, ProductDistCenterItem> = mutableMapOf()
    internal var excludedProductsInOrderTemplate: MutableMap<String, OrderItemManager.OrderTemplateItemData> = mutableMapOf()
    /**
     * Template items keyed by product key. Membership decides the TemplateItems filter and whether
     * item history can be opened.
     */
    var orderTemplateItemsMap: MutableMap<String, OrderTemplateItem> = mutableMapOf()

    /**
     * Filled from the stored template items in buildOrderTemplateDetailItems;
     * makeUnavailableItemsSection expects every unavailable product key to be present here.
     */
    private var allOrderTemplateItemsMap: MutableMap<String, OrderTemplateItem> = mutableMapOf()

    internal var sortedOrderItemsMap: MutableMap<String, OrderItem> = LinkedHashMap()

    /**
     * Set through the ComputeBaseItems task and volatile so writes from other threads are seen.
     */
    @Volatile
    internal var computeBaseItems = true

    /**
     * Holds the calculation subscription so onDestroy can dispose it and drop a result that is
     * still pending.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Carries the item, the computed case quantity and the DidUpdateQuantity action; passing that
     * action back to handle saves the quantity.
     */
    private val _caseLimitPrompt = MutableLiveData<Event<Triple<OrderTemplateItem?, Double, InputAction.DidUpdateQuantity>>>()
    val caseLimitPrompt: LiveData<Event<Triple<OrderTemplateItem?, Double, InputAction.DidUpdateQuantity>>> = _caseLimitPrompt

    private val _exceedDCCaseLimitAlert = MutableLiveData<Event<DialogData>>()
    val exceedDCCaseLimitAlert: LiveData<Event<DialogData>>
        get() = _exceedDCCaseLimitAlert

    /**
     * The first filter applied, so a new screen lists only items already in the template.
     */
    private var orderTemplateDefaultFilter = OrderTemplateFilter.TemplateItems.value

    /**
     * Compared against OrderTemplateFilter values in isItemToDisplay. The change callback does
     * nothing, so it acts as a plain variable.
     */
    private var filter: Int by Delegates.observable(0) { _, _, _ -> }

    /**
     * Starts from the store's default sorting setting. Any mode other than the two location modes
     * and category makes makeMasterSortedSections add only the unavailable section.
     */
    private var sortingMode: ItemSorting? by Delegates.observable(
        ItemSorting.withValue(getCurrentOrderTemplate()?.store?.storeSettings?.orderDefaultSorting)
    ) { _, _, _ -> }

    /**
     * Everything here depends on the template being found. If it is missing, readyListModel never
     * gets a value, and most input actions do nothing because they check that value first.
     */
    init {
        getCurrentOrderTemplate()?.also { currentOrderTemplate ->

            currentListModel.setOrderHistoryLookup(HashMap())
            currentListModel.setSortedOrderHistoryKeys(ArrayList())
            // A template's history is this empty lookup, so a WaitForHistory may go on at once.
            computeHistory.countDown()

            val store = currentOrderTemplate.store
            // The distribution center is found from the store and the template's dcCode. When it
            // is null, buildOrderTemplateDetailItems starts no calculation.
            distCenter = DistCenterManager.findDistCenterWithStore(store, currentOrderTemplate.dcCode)

            distCenter?.also {
                val ssdc = StoreDCManager.effectiveStoreDistCenterWithStore(store, it.key)
                if (ssdc != null) {
                    effectiveStoreDistCenter = ssdc
                    directOrderSubmissionSupported = ssdc.directOrderSubmissionSupported
                }
            }

            setupDefaultFilters()

            // Posts a filter header refresh; updateTitleLabel and
            // updateHeaderControlsWithOrderTemplate below only set fields, because _readyListModel
            // has no value yet at this point.
            setupFilterButtonTitle()

            updateTitleLabel()

            currentListModel.sectionHeader.isSuggestive = false
            currentListModel.sectionHeader.sortingMode =
                    ItemSorting.withValue(store.storeSettings?.orderDefaultSorting)

            updateHeaderControlsWithOrderTemplate()
            // Set through value, which LiveData allows only on the main thread, so the view model
            // must be created there.
            _readyListModel.value = currentListModel
        }
    }

    /**
     * Turns the loading indicator on, maps the stored template items by product key, then runs
     * OrderTemplateCalculationTask on an I/O thread with this view model. Its success or error
     * handler runs on the main thread. Nothing is calculated without a store and a distribution
     * center.
     */
    private fun buildOrderTemplateDetailItems() {
        getCurrentOrderTemplate()?.also { currentOrderTemplate ->
            if (Looper.getMainLooper() == Looper.myLooper()) {
                _loading.value = Loading(true)
            } else {
                _loading.postValue(Loading(true))
            }

            val orderTemplateItems = OrderTemplateManager.retrieveStoreOrderTemplateItems(currentOrderTemplate.key)

            if (orderTemplateItems != null) {
                for (orderTemplateItem in orderTemplateItems) {
                    // A template item with a null productKey throws here. A repeated call
                    // overwrites entries with the same key instead of adding duplicates.
                    allOrderTemplateItemsMap[orderTemplateItem.productKey!!] = orderTemplateItem
                }
            }

            currentOrderTemplate.store?.also { store ->
                distCenter?.also {
                    val orderTemplateKey = currentOrderTemplate.key
                    store.number
                    // The subscription is added to compositeDisposable so onDestroy disposes it if
                    // the task is still running.
                    compositeDisposable.add(
                        Observable.fromCallable(
                            OrderTemplateCalculationTask(
                                orderTemplateKey,
                                it.key,
                                store,
                                currentOrderTemplate,
                                this
                            )
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                OrderTemplateCalculationSuccessHandler(store, currentOrderTemplate, this),
                                OrderTemplateCalculationErrorHandler(store, currentOrderTemplate, this)
                            )
                    )
                }
            }
        }
    }

    /**
     * With split info and user-supplied amounts, each split entry adds its entered amount, or its
     * stored one, divided by its case factor. Example: Case 2 with factor 1 and Each changed to 18
     * with factor 12 gives 2 + 18/12 = 3.5 cases. Otherwise the entered Case amount is used,
     * falling back to the item's quantity, which then must not be null.
     */
    private fun calculateQuantity(item: OrderTemplateItem?, itemInfoArray: List<OrderTemplateItemSplitInfo>?, specifiedQuantities: Map<ProductMeasureType, Double>) =
        if (itemInfoArray.isNullOrEmpty().not() && specifiedQuantities.isNotEmpty()) {
            itemInfoArray!!.map {
                val specifiedQuantity = specifiedQuantities[ProductMeasureType.getEnumFromValue(it.type)]
                (specifiedQuantity ?: it.quantity) / it.caseFactor
            }
                .sum()
        } else {
            specifiedQuantities[ProductMeasureType.Case] ?: item?.quantity!!
        }

    /**
     * Opens the header and brings every visible section in line, which also records their names as
     * expanded.
     */
    private fun expandAllSections() {
        currentListModel.sectionHeader.isExpanded = true
        updateExpandedCollapsedSections()
    }

    /**
     * Queries the manager on every call instead of caching, so each caller sees the template as it
     * is stored now.
     */
    private fun getCurrentOrderTemplate(): OrderTemplate? = OrderTemplateManager.retrieveLocalOrderTemplate(currentOrderTemplateKey)

    /**
     * Groups the master items by category key; groupBy keeps the order in which keys first appear.
     * Items with no category key, with a key that does not resolve to a category, or of another
     * type produce no section. Items inside a section keep the master order.
     */
    private fun getSectionsByCategory(): List<SectionOfItems> {
        val store = getCurrentOrderTemplate()?.store

        val sectionsMap = masterSortedOrderItems.groupBy {
            when (it) {
                is OrderDetailItem -> {
                    it.orderItem.productCategoryKey
                }
                is ExcludedOrderItem -> {
                    it.product?.category?.key
                }
                else -> {
                    null
                }
            }
        }

        return sectionsMap.map {
            val categoryName = it.key
            val orderItems = it.value

            var section: SectionOfItems? = null

            val category = if (categoryName != null) CategoryManager.categoryWithStore(store, categoryName) else null
            if (categoryName != null && category != null) {
                section = SectionOfItems(categoryName, category.name)

                for (orderItem in orderItems) {
                    when (orderItem) {
                        is OrderDetailItem -> {
                            section.add(DetailOrderItem(orderItem))
                        }
                        is ExcludedOrderItem -> {
                            section.add(ExcludedListingOrderItem(orderItem))
                        }
                    }
                }
            }

            section
        }.filterNotNull()
    }

    /**
     * Items without a location item are left out. Sections come from a HashMap keyed by Location,
     * so their order is arbitrary until the caller sorts them.
     */
    private fun getSectionsByLocation(): List<LocationSectionOfItems> {
        val locationsMap = HashMap<Location, MutableList<OrderItem>>()

        var useOrderPositions = false

        for (item in masterSortedOrderItems) {
            val product = item.product
            val locationItem = item.locationItem

            if (locationItem != null) {
                val location = locationItem.location
                locationsMap[location]?.add(item) ?: run { locationsMap[location] = mutableListOf(item) }

                // One product with a nonzero order position makes every location sort by product
                // order position instead of by location item position.
                if (useOrderPositions.not() && product != null && product.orderPosition != 0.0) useOrderPositions = true
            }
        }

        return locationsMap.map {
            val location = it.key
            val orderItems = it.value

            // locationByPosition sorts by product order position or by location item position, as
            // decided above; any other mode sorts by product name.
            orderItems.sortWith(Comparator { first, second ->
                if (sortingMode == ItemSorting.locationByPosition)
                    if (useOrderPositions) OrderManager.sortOrderItemsByProductOrderPosition(
                        first,
                        second
                    ) else OrderManager.sortOrderItemsByLocationItemPosition(first, second)
                else OrderManager.sortOrderItemsByProductName(first, second)
            })

            // Only order detail and excluded items become rows; other types are dropped.
            val locationItems = orderItems.mapNotNull { orderItem ->
                when (orderItem) {
                    is OrderDetailItem -> {
                        DetailOrderItem(orderItem)
                    }
                    is ExcludedOrderItem -> {
                        ExcludedListingOrderItem(orderItem)
                    }
                    else -> {
                        null
                    }
                }
            }

            LocationSectionOfItems(location, locationItems.toMutableList())
        }
    }

    /**
     * Only order detail rows can be available. The inner return leaves the function at once with
     * the item's flag.
     */
    private fun isAvailableForOrder(item: ListingItem): Boolean {
        return (item as? DetailOrderItem)?.let {
            return it.data.orderItem.isAvailableForOrder
        } ?: false
    }

    /**
     * Checks the critical flag on either row type; any other row counts as not critical.
     */
    private fun isCritical(item: ListingItem): Boolean {
        return (item as? DetailOrderItem)?.data?.isCritical()
            ?: (item as? ExcludedListingOrderItem)?.data?.isCritical() ?: false
    }

    private fun isExcludedFromOrdering(item: ListingItem): Boolean {
        return item is ExcludedListingOrderItem
    }

    /**
     * True only for excluded rows whose product key is in the unavailable map.
     */
    private fun isUnavailableOrderTemplateItem(item: ListingItem): Boolean =
        if (item is ExcludedListingOrderItem) {
            if (unavailableOrderTemplateItemsMap[item.data.product?.key] != null) true else false
        } else {
            false
        }

    /**
     * Both row types are matched by product key against orderTemplateItemsMap; a row with no
     * product key counts as not in the template.
     */
    private fun itemExistsInOrderTemplate(item: ListingItem): Boolean {
        var itemKey: String? = null
        if (item is DetailOrderItem) {
            itemKey = (item.data).product?.key
        } else if (item is ExcludedListingOrderItem) {
            itemKey = (item.data).product?.key
        }

        return itemKey?.let { orderTemplateItemsMap[itemKey] != null } ?: false
    }

    /**
     * Unavailable rows are shown under every filter. Otherwise the filter matches exactly one
     * predicate, and an unknown filter value hides every other row.
     */
    private fun isItemToDisplay(item: ListingItem): Boolean {
        if (isUnavailableOrderTemplateItem(item)) {
            return true
        }

        if (filter == OrderTemplateFilter.All.value) {
            return true
        }

        if (filter == OrderTemplateFilter.TemplateItems.value) {
            if (itemExistsInOrderTemplate(item)) {
                return true
            }
        }

        if (filter == OrderTemplateFilter.Critical.value) {
            if (isCritical(item)) return true
        }
        if (filter == OrderTemplateFilter.Disabled.value) {
            if (isExcludedFromOrdering(item)) return true
        }
        if (filter == OrderTemplateFilter.Active.value) {
            if (isAvailableForOrder(item)) return true
        }

        return false
    }

    /**
     * Rebuilds the unfiltered sections from scratch: the unavailable section first, then location
     * or category sections for the current sorting mode, and finally the filtered copies.
     */
    private fun makeMasterSortedSections() {
        masterSortedSections = arrayListOf()

        makeUnavailableItemsSection()

        when (sortingMode) {
            ItemSorting.locationByName, ItemSorting.locationByPosition -> {
                // Location sections are sorted by display position in the position mode and by
                // name in the other location mode.
                val locations = getSectionsByLocation().sortedWith(Comparator { first, second ->
                    if (sortingMode == ItemSorting.locationByPosition) LocationManager.orderByDisplayPosition(
                        first.location,
                        second.location
                    ) else LocationManager.orderByName(first.location, second.location)
                })

                masterSortedSections.addAll(locations)
            }
            ItemSorting.category -> {
                val categories = getSectionsByCategory()

                // Case-insensitive, so "apples" comes before "Bananas".
                val sortedCategories =
                    categories.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.getName() })

                masterSortedSections.addAll(sortedCategories)
            }
            else -> {
            }
        }

        makeSortedSections()
    }

    /**
     * Filters each master section's items and drops sections left empty. It clones the rest so the
     * master sections keep all their items, then reopens any remembered expanded sections.
     */
    private fun makeSortedSections() {
        sortedSections = arrayListOf()

        for (section in masterSortedSections) {
            @Suppress("UNCHECKED_CAST")
            val filtered = section.getItems().filter { isItemToDisplay(it) }.toMutableList()
            if (filtered.isNotEmpty()) sortedSections.add((SectionOfItems.Companion).cloneSection(section, filtered))
        }

        for (section in sortedSections) {
            if (expandedGroupsByName.contains(section.getName())) section.isExpanded = true
        }

        currentListModel.setSections(sortedSections)
    }

    /**
     * For each unavailable product key, builds an excluded row from its template item and the
     * product's distribution center data. Price is configNetPrice when set, else currentNetPrice,
     * and the total is price times quantity; for example, 12.5 × 4 gives 50.0. A key missing from
     * allOrderTemplateItemsMap throws at the quantity read.
     */
    private fun makeUnavailableItemsSection() {
        if (unavailableOrderTemplateItemsMap.isNotEmpty()) {
            val availableItems = unavailableOrderTemplateItemsMap.map {
                val excludedProductKey = it.key
                val excludedProductItem = allOrderTemplateItemsMap[excludedProductKey]
                val currentOrderTemplate = getCurrentOrderTemplate()
                val currentOrderTemplateKey = currentOrderTemplate?.id
                val orderTemplateItemKey = excludedProductItem?.id
                val excludedProductId = excludedProductItem?.productKey

                // Looks up the product in Realm by its key field, using the product key stored on
                // the template item.
                val excludedProduct = RealmService.getInstance().find("key", excludedProductId, Product::class.java)
                val excludedProductDistCenterItem = ProductManager.productDistCenterItem(excludedProduct, distCenter)
                val excludedProductLatestId = excludedProductDistCenterItem.distCenterItem.latestProductId
                val excludedProductQuantity = excludedProductItem!!.quantity
                val itemPrice = if (excludedProductDistCenterItem.distCenterItem.configNetPrice != null)
                    excludedProductDistCenterItem.distCenterItem.configNetPrice!!
                else excludedProductDistCenterItem.distCenterItem.currentNetPrice()
                val itemTotal = itemPrice * excludedProductQuantity
                val orderTemplateItemData = OrderItemManager.makeOrderItemWithOrderTemplateItem(
                    getCurrentOrderTemplate()?.store,
                    currentOrderTemplateKey,
                    orderTemplateItemKey,
                    excludedProductItem.key,
                    excludedProductLatestId,
                    excludedProductKey,
                    null,
                    excludedProductQuantity,
                    itemTotal,
                    excludedProductItem.packSize,
                    excludedProductItem.packUOM,
                    excludedProductItem.packPerCase
                )

                val excludedOrderTemplateItem = ExcludedOrderTemplateItem(excludedProductDistCenterItem, false, orderTemplateItemData)

                excludedOrderTemplateItem
            }

            // Added before any location or category section, so it is always the first section
            // when present.
            val availableItemsSection = UnavailableSectionOfItems("unavailableLocationKey", resolveString(R.string.unavailable_items), availableItems.map { ExcludedListingOrderItem(it) })

            masterSortedSections.add(availableItemsSection)
        }
    }

    /**
     * Flips the header's flag and then brings each visible section in line with it.
     */
    private fun performToggleExpandCollapseAll() {
        val expanded = currentListModel.sectionHeader.isExpanded
        currentListModel.sectionHeader.isExpanded = !expanded
        updateExpandedCollapsedSections()
    }

    /**
     * Sends the computed quantity on as a DidUpdateQuantity, which saves it.
     */
    private fun proceed(position: Int, changes: List<RowChange>, quantity: Double) {
        return handle(InputAction.DidUpdateQuantity(position, changes, quantity))
    }

    private fun promptForCaseLimit(item: OrderTemplateItem?, quantity: Double, action: InputAction.DidUpdateQuantity) {
        _caseLimitPrompt.value = Event(Triple(item, quantity, action))
    }

    /**
     * Sums quantity and quantity times price over stored items whose product key is in
     * availableOrderTemplateItemsList and whose product exists for the store. Example: 3 cases at
     * 10.0 and 2 at 4.5 give 5 cases and 39.0. With no stored items, the old totals stay as they
     * were.
     */
    private fun refreshOrderTemplateTotalCase() {
        val orderTemplateItems =
            OrderTemplateManager.retrieveStoreOrderTemplateItems(currentOrderTemplateKey)

        if (orderTemplateItems.isNullOrEmpty().not()) {
            var totalCases = 0.0
            var totalPrice = 0.0
            orderTemplateItems!!.forEach { item ->
                if (availableOrderTemplateItemsList.contains(item.productKey)) {
                    val product = ProductManager.productForStore(getCurrentOrderTemplate()?.store, item.productKey)
                    if (product != null) {
                        val productPrice = product.configNetPrice ?: product.currentNetPrice()
                        totalPrice += item.quantity * productPrice
                        totalCases += item.quantity
                        ZYLog.log("OT ITEM SUM - Product ${product.name} Key ${product.key} Product Price $productPrice Quantity ${item.quantity} isDraft ${item.isDraft} isDisabled ${item.isDisabled}")
                    }
                }
            }
            ZYLog.log("OT ITEM SUM TOTAL - Cases $totalCases Total $totalPrice")

            availableCaseCount = totalCases
            availableTotal = totalPrice
            refreshTotalCasesLabel()
        }
    }

    /**
     * Puts the formatted cases and price inside a black font tag within the total string, and
     * parses it as HTML. The adapter is told only on the main thread after the model is published;
     * otherwise the label is just stored for the next refresh.
     */
    private fun refreshTotalCasesLabel() {
        val formattedCases = Utilities.getUtilities().formatNumber(availableCaseCount)
        val formattedPrice = Utilities.getUtilities().localeCurrencyNumberFormatter(availableTotal)
        val formattedCaseAndPrice = String.format(
            "<font color=\"#000000\">%s</font>",
            String.format(resolveString(R.string._s_cases__s), formattedCases, formattedPrice)
        )
        val totalCaseLabel = Html.fromHtml(String.format(resolveString(R.string.total_b_s_b_), formattedCaseAndPrice))
        currentListModel.sectionSummary.totalLabel = totalCaseLabel
        if (_readyListModel.value != null && Looper.getMainLooper() == Looper.myLooper()) updateAdapter.value =
            Event(AdapterAction.UpdateTotalLabel)
    }

    private fun setupDefaultFilters() {
        filter = orderTemplateDefaultFilter
    }

    /**
     * Posted, so it is safe to call during init or off the main thread.
     */
    private fun setupFilterButtonTitle() {
        updateAdapter.postValue(Event(AdapterAction.UpdateFiltersHeader))
    }

    private fun showExceedDCCaseLimitAlert(dc_case_limit: Int, item_name: String?) {
        _exceedDCCaseLimitAlert.value = Event(DialogData(resolveString(R.string.case_limit_exceeded), resolveString(R.string.exceed_order_dc_case_limit, dc_case_limit, item_name.toString())))
    }

    /**
     * Null or empty text returns a copy of every master item; otherwise it returns only items
     * whose product matches. The caller trims the text, so text that is only spaces lists
     * everything.
     */
    private fun sortedFilteredDetailItemsWithSearchText(searchText: String?): List<OrderItem> {
        return if (searchText == null || searchText.isEmpty()) {
            ArrayList(masterSortedOrderItems)
        } else {
            val detailItemsFiltered = mutableListOf<OrderItem>()

            for (orderItem in masterSortedOrderItems) {
                val prod = orderItem.product
                if (prod != null && ProductManager.isMatchingProduct(prod, searchText)) {
                    detailItemsFiltered.add(orderItem)
                }
            }

            detailItemsFiltered
        }
    }

    /**
     * Reapplies the search, then rebuilds the sections, totals and header and expands all
     * sections. An exception while building is logged and swallowed, so RefreshAll and the end of
     * loading are still sent. It can run off the main thread, so each event uses value or
     * postValue to match.
     */
    fun updateAllControlsWithOrder() {
        currentListModel.sectionHeader.isSuggestive = false

        if (_searchMode.value == true) {
            lastSearchText?.let { updateSearchModeItemsBySearchText(it) }
        }

        try {
            makeMasterSortedSections()
            updateTotalAndLabelWithOrder()
            // Passing true stops the header update from being posted, since the RefreshAll below
            // redraws everything.
            updateHeaderControlsWithOrderTemplate(true)
            expandAllSections()

        } catch (exception: Exception) {
            ZYLog.log("Exception while making sections. Cause: ${exception.localizedMessage}")
            exception.printStackTrace()
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            updateAdapter.value = Event(AdapterAction.RefreshAll)
        } else {
            updateAdapter.postValue(Event(AdapterAction.RefreshAll))
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            _loading.value = Loading(false)
        } else {
            _loading.postValue(Loading(false))
        }
    }

    /**
     * Changes only the visible sections, and only those that differ from the header flag. Sections
     * hidden by the filter keep their remembered state.
     */
    private fun updateExpandedCollapsedSections() {
        for (group in sortedSections) {
            if (group.isExpanded != currentListModel.sectionHeader.isExpanded) {
                group.isExpanded = currentListModel.sectionHeader.isExpanded

                if (group.isExpanded) expandedGroupsByName.add(group.getName()
                ) else expandedGroupsByName.remove(group.getName())
            }
        }
    }

    /**
     * Looks up the distribution center name again on each call, with an empty name when none is
     * found. Posts an update only once the model is published and the caller is not about to
     * refresh everything.
     */
    private fun updateHeaderControlsWithOrderTemplate(calledFromMain: Boolean = false) {
        getCurrentOrderTemplate()?.apply {
            val currentDcName = DistCenterManager.findDistCenterWithStore(store, dcCode)?.name ?: ""
            currentListModel.sectionSummary.dcName = currentDcName
            currentListModel.sectionSummary.directOrderSubmissionSupported = directOrderSubmissionSupported
            if (_readyListModel.value != null && calledFromMain.not()) updateAdapter.postValue(Event(AdapterAction.UpdateHeaderControlsWithOrder))
        }
    }

    /**
     * Does nothing when there are no row changes. Otherwise each change writes its amount to the
     * split entry of the same measure type, and then the item's quantity is set and the item is
     * marked as a draft.
     */
    fun updateQuantity(orderTemplateItem: OrderTemplateItem?, quantity: Double, rowChanges: List<RowChange>) {
        if (rowChanges.isNotEmpty()) {

            val splitInfoArray = OrderTemplateManager.retrieveStoreOrderTemplateItemSplitInfo(orderTemplateItem?.key)

            if (splitInfoArray.isNullOrEmpty().not()) {
                for (rowChange in rowChanges) {
                    splitInfoArray?.find { ProductMeasureType.getEnumFromValue(it.type) == rowChange.type }?.quantity =
                        rowChange.newAmount
                }
            }

            orderTemplateItem?.quantity = quantity
            orderTemplateItem?.isDraft = true
        }
    }

    /**
     * Records the visible row count before and after replacing the search section, so the adapter
     * can update that range. searchSectionAdded is true on the first search after search mode
     * starts. The adapter is told only on the main thread.
     */
    private fun updateSearchModeItemsBySearchText(searchText: String) {
        val viewModel = _readyListModel.value
        if (viewModel != null) {
            val indexPathUpdatedOld = currentListModel.getVisibleCount()

            lastSearchText = searchText
            sortedFilteredDetailItems = sortedFilteredDetailItemsWithSearchText(searchText.trim())

            val detailItemsListing = mutableListOf<ListingItem>()
            for (item in sortedFilteredDetailItems) {
                if (item is OrderDetailItem) {
                    detailItemsListing.add(DetailOrderItem(item))
                } else if (item is ExcludedOrderItem) {
                    detailItemsListing.add(ExcludedListingOrderItem(item))
                }
            }
            val searchSection = SearchSectionOfItems("items", String.format(resolveString(R.string._d_item_s_), sortedFilteredDetailItems.size), detailItemsListing)

            val searchSectionAdded = viewModel.searchSection == null

            viewModel.searchSection = searchSection

            val indexPathUpdatedNew = currentListModel.getVisibleCount()

            if (Looper.getMainLooper() == Looper.myLooper())
                updateAdapter.value = Event(AdapterAction.RefreshItems(indexPathUpdatedOld, indexPathUpdatedNew, searchSectionAdded))
        }
    }

    /**
     * Fills the title from the template name, using an empty name when the template is missing;
     * the event is posted only after publishing.
     */
    private fun updateTitleLabel() {
        currentListModel.sectionSummary.title = resolveString(R.string.order_template_details_title, getCurrentOrderTemplate()?.name ?: "")

        if (_readyListModel.value != null)
            updateAdapter.postValue(Event(AdapterAction.UpdateTitleLabel))
    }

    /**
     * Both this and updateTotalLabel check that the template still exists; the label is refreshed
     * only in that case.
     */
    private fun updateTotalAndLabelWithOrder() {
        getCurrentOrderTemplate()?.apply {
            updateTotalLabel()
        }
    }

    private fun updateTotalLabel() {
        getCurrentOrderTemplate()?.apply {
            refreshTotalCasesLabel()
        }
    }

    /**
     * WaitForHistory blocks the calling thread until the history latch opens. HUD posts its value,
     * so this handler may run off the main thread. exhaustive makes the compiler require a branch
     * for every task type.
     */
    @Throws(InterruptedException::class)
    fun handle(task: FlowTask) {
        when (task) {
            is FlowTask.WaitForHistory -> {
                computeHistory.await()
            }
            is FlowTask.UpdateAllControlsWithOrder -> updateAllControlsWithOrder()
            is FlowTask.SetViewModelInitialized -> {
                flowOnAppearOn = true
            }
            is FlowTask.HUD -> {
                _loading.postValue(Loading(task.loading))
            }
            is FlowTask.ComputeBaseItems -> {
                computeBaseItems = task.value
            }
        }.exhaustive
    }

    /**
     * Most branches set updateAdapter.value, so callers must be on the main thread.
     * ChangeProductFilter posts its refresh instead.
     */
    fun handle(action: InputAction) {
        when (action) {
            is InputAction.ToggleExpandCollapseAll -> {
                performToggleExpandCollapseAll()
                updateAdapter.value = Event(AdapterAction.RefreshAll)
            }
            is InputAction.ToggleExpandCollapse -> {
                // Row position is the header's adapter position, and its children follow it. For
                // example, a header at 5 with 3 items opens or closes rows 6 to 8. The header
                // update is sent before the range change.
                val listModel = _readyListModel.value
                val nextItem = listModel?.getItem(action.position)
                when (nextItem) {
                    is SectionGroup<*> -> {
                        val expanded = nextItem.isExpanded.not()
                        val startIndex = action.position + 1
                        val itemCount = nextItem.getInsideCount()

                        @Suppress("UNCHECKED_CAST")
                        (nextItem as SectionGroup<ListingItem>).isExpanded = expanded

                        if (nextItem.isExpanded) expandedGroupsByName.add(nextItem.getName()
                        ) else expandedGroupsByName.remove(nextItem.getName())

                        when {
                            expanded -> {
                                updateAdapter.value = Event(AdapterAction.UpdateSectionHeader(action.position))
                                updateAdapter.value = Event(AdapterAction.ExpandSectionItems(startIndex, itemCount))
                            }
                            else -> {
                                updateAdapter.value = Event(AdapterAction.UpdateSectionHeader(action.position))
                                updateAdapter.value = Event(AdapterAction.CollapseSectionItems(startIndex, itemCount))
                            }
                        }
                    }
                }
            }
            is InputAction.ChangeProductFilter -> {
                // Refilters the existing master sections without rebuilding them, then opens every
                // section.
                filter = action.newValue
                makeSortedSections()
                currentListModel.sectionHeader.filter = action.newValue
                expandAllSections()
                updateAdapter.postValue(Event(AdapterAction.RefreshAll))
            }
            is InputAction.ChangeSortingMode -> {
                // Sections depend on the sorting mode, so this does a full rebuild.
                sortingMode = action.newValue
                currentListModel.sectionHeader.sortingMode = action.newValue
                updateAllControlsWithOrder()
            }
            is InputAction.StartSearchMode -> {
                // Locks the header and shows every item in the search section before turning
                // search mode on.
                val currentListModel = _readyListModel.value
                if (currentListModel != null) {
                    currentListModel.sectionHeader.isLocked = true
                    updateAdapter.value = Event(AdapterAction.UpdateLockHeader)
                    updateSearchModeItemsBySearchText("")
                    _searchMode.value = true
                }
            }
            is InputAction.StopSearchMode -> {
                // Clears the search text and section so the normal sections show again after
                // RefreshAll.
                val currentListModel = _readyListModel.value
                if (currentListModel != null) {
                    currentListModel.sectionHeader.isLocked = false
                    lastSearchText = null
                    updateAdapter.value = Event(AdapterAction.UpdateLockHeader)
                    currentListModel.searchSection = null
                    _searchMode.value = false
                    updateAdapter.value = Event(AdapterAction.RefreshAll)
                }
            }
            is InputAction.FilterInSearchMode -> {
                val currentListModel = _readyListModel.value
                if (currentListModel != null && _searchMode.value == true)
                    updateSearchModeItemsBySearchText(action.searchText)
            }
            is InputAction.StartUpdateQuantity -> {
                // When the product has no template item yet, this creates one locally and
                // registers its key, so the item counts toward totals and passes the TemplateItems
                // filter. StartEdit is sent for every row type.
                val currentListModel = _readyListModel.value
                val nextItem = currentListModel?.getItem(action.position)
                if (nextItem != null && nextItem is DetailOrderItem) {
                    val orderTemplateDetailItem = nextItem.data as OrderTemplateDetailItem?
                    if (orderTemplateDetailItem != null) {
                        val orderTemplateItemByProduct = OrderTemplateManager.retrieveLocalOrderTemplateItemByProductKey(getCurrentOrderTemplate()?.id!!, orderTemplateDetailItem.product?.key!!)
                        if (orderTemplateItemByProduct == null) {
                            ZYLog.log("OT Item -> Item in position=%d productKey=%s not existing in OT, preparing to create it...", action.position, nextItem.data?.product?.key!!)
                            val newOrderTemplateItem = OrderTemplateManager.createLocalOrderTemplateItem(currentOrderTemplateKey, nextItem.data?.product?.key!!)
                            ZYLog.log("OT Item -> New OT Item created with id=%d key=%s", newOrderTemplateItem?.id, newOrderTemplateItem?.key)
                            availableOrderTemplateItemsList.add(orderTemplateDetailItem.product?.key!!)
                            orderTemplateItemsMap[orderTemplateDetailItem.product?.key!!] = newOrderTemplateItem!!
                            ZYLog.log("OT Item -> New OT Item values set, continuing with flow...")
                        }
                    }
                }
                updateAdapter.value = Event(AdapterAction.StartEdit(action.position))
            }
            is InputAction.WillUpdateQuantity -> {
                // Only non-onHand changes count toward the case quantity. Going over the DC case
                // limit shows an alert and saves nothing. Going over the item's case limit asks
                // the user first, unless the item is already flagged as above the limit. Example:
                // with limits 10 and 20, 25 cases shows the alert and 15 cases shows the prompt.
                val currentListModel = _readyListModel.value
                val item = currentListModel?.getItem(action.position)
                if (item != null && item is DetailOrderItem) {
                    val orderTemplateDetailItem = item.data as OrderTemplateDetailItem?
                    if (orderTemplateDetailItem != null) {
                        val orderTemplateItem = OrderTemplateManager.retrieveLocalOrderTemplateItemByProductKey(getCurrentOrderTemplate()?.id!!, orderTemplateDetailItem.product?.key!!)
                        val orderTemplateItemSplitInfoArray = OrderTemplateManager.retrieveStoreOrderTemplateItemSplitInfo(orderTemplateItem?.key)
                        val caseLimit = orderTemplateItem?.dcCaseLimit()
                        val quantity = calculateQuantity(orderTemplateItem, orderTemplateItemSplitInfoArray, action.changes.filter { it.onHand.not() }.map { Pair(it.type, it.newAmount) }.toMap())
                        // Above the DC case limit only the alert is shown; the quantity is not saved.
                        if (caseLimit != null && quantity > caseLimit) {
                            val itemName = orderTemplateDetailItem.product?.name ?: resolveString(R.string.this_product)
                            showExceedDCCaseLimitAlert(caseLimit.toInt(), itemName)
                        } else {
                            if (orderTemplateItem != null && quantity > orderTemplateItem.caseLimit()) {
                                if (orderTemplateItem?.isAboveCaseLimit()!!.not()) {
                                    promptForCaseLimit(
                                        orderTemplateItem, quantity,
                                        InputAction.DidUpdateQuantity(action.position, action.changes, quantity)
                                    )
                                } else {
                                    proceed(action.position, action.changes, quantity)
                                }
                            } else {
                                proceed(action.position, action.changes, quantity)
                            }
                        }
                    }
                }
            }
            is InputAction.DidUpdateQuantity -> {
                // Requests the Realm update with the non-onHand changes, then recomputes the
                // totals from the stored items and refreshes the row's data from the template
                // item. CommitEdit is sent with every change, including onHand ones.
                val currentListModel = _readyListModel.value
                if (currentListModel != null) {
                    val nextItem = currentListModel.getItem(action.position)
                    if (nextItem is DetailOrderItem) {
                        val item = nextItem.data as OrderTemplateDetailItem?
                        if (item != null) {
                            val quantityChanges = action.changes.filter { it.onHand.not() }

                            val orderTemplateItem = OrderTemplateManager.retrieveLocalOrderTemplateItemByProductKey(
                                getCurrentOrderTemplate()?.id!!,
                                item.product?.key!!
                            )
                            RealmService.getInstance(
                            ).update(OrderTemplateQuantityUpdateTransaction(orderTemplateItem, quantityChanges, this, action))

                            refreshOrderTemplateTotalCase()

                            val itemData = item.orderItem as OrderItemManager.OrderTemplateItemData
                            itemData.updateOrderTemplateItemWith(orderTemplateItem)

                            updateAdapter.value = Event(AdapterAction.CommitEdit(action.position, action.changes))
                        }
                    }
                }
            }
            is InputAction.EndUpdateQuantity -> {
                // Only logs the quantity of the stored template item, or that no item was found.
                val currentListModel = _readyListModel.value
                if (currentListModel != null) {
                    val nextItem = currentListModel.getItem(action.position)
                    if (nextItem is DetailOrderItem) {
                        val item = nextItem.data as OrderTemplateDetailItem?
                        if (item != null) {
                            val orderTemplateItem = OrderTemplateManager.retrieveLocalOrderTemplateItemByProductKey(
                                getCurrentOrderTemplate()?.id!!,
                                item.product?.key!!
                            )
                            if (orderTemplateItem != null)
                                ZYLog.log(
                                    "OT Item -> Edit finished. Product " + orderTemplateItem.productKey + " Name " + orderTemplateItem.description + " Quantity " + orderTemplateItem.quantity + " "
                                )
                            else
                                ZYLog.log("OT Item -> Error, item not created/modified for Product " + orderTemplateItem?.productKey + " Name " + orderTemplateItem?.description)
                        }
                    }
                }
            }
            is InputAction.NavigateToItemHistory -> {
                // Opens history only for items already in the template. A detail row uses the key
                // of its stored template item, and an excluded row uses the key it carries.
                val currentListModel = _readyListModel.value
                val nextItem = currentListModel?.getItem(action.position)
                if (nextItem != null) {
                    if (itemExistsInOrderTemplate(nextItem)) {
                        var itemKey: String? = null
                        if (nextItem is DetailOrderItem) {
                            val item = nextItem.data as OrderTemplateDetailItem
                            val orderTemplateItem = OrderTemplateManager.retrieveLocalOrderTemplateItemByProductKey(getCurrentOrderTemplate()?.id!!, item.orderItem.productKey)
                            if (orderTemplateItem != null) {
                                itemKey = orderTemplateItem.key
                            }
                        } else if (nextItem is ExcludedListingOrderItem) {
                            val item = nextItem.data as ExcludedOrderTemplateItem
                            itemKey = item.orderTemplateItemKey
                        }

                        if (itemKey != null) {
                            _navigateTo.value = Event(NavigationTarget.OrderTemplateItemHistory(itemKey))
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts building the item data when the observed owner is created.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        buildOrderTemplateDetailItems()
    }

    /**
     * Disposes the calculation subscription so no result handler runs after the owner is
     * destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        compositeDisposable.clear()
    }
}
