/*
 * Backs the product order settings list. It builds a flat ListModel of sections from Realm
 * products or order items and tells the screen what to draw through LiveData, mostly Event-wrapped
 * AdapterActions. The screen sends every user action to handleInput as an InputAction, which
 * either writes a Realm transaction and patches one row, or rebuilds the whole model through
 * createAdapter. Writes go to the OrderItemEntity when the item has an orderItemId and to the
 * Product otherwise; writes through an order item never report a store settings change. Shared
 * state (viewType, filter, searchText, isSorting, expandedItem and the selected DC) persists
 * across calls, and while sorting, createAdapter does nothing.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.SettingsManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.CategoryOfItems
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.Filter
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListModel
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ParLevelFilterHeaderItems
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ParLevelGroupOfItems
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ProductLocationItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.RestoreHeader
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.SectionGroup
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.SectionGrouping
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ViewProperty
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ViewType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Category
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup
import com.bridabex.inventoryapp.topMenu.ActionItem
import com.bridabex.inventoryapp.utils.Event
import com.bridabex.inventoryapp.utils.SingleLiveEvent
import com.bridabex.inventoryapp.utils.exhaustive

/**
 * Product order settings, per product for the store or per order item when orderId names an
 * order: increase percent, par levels per order day of the selected DC, suggestive, critical and
 * case limit. One view type is shown at a time; a sorting mode reorders products by location.
 */
class ProductOrderSettingsViewModel(private val orderId: Int, private val canModifyStoreSettings: Boolean) : ViewModel() {

    /**
     * Products of one location, in their location order, for the sorting list.
     */
    data class LocationGroup(val locationName: String, val items: ArrayList<ProductLocationItem>)

    /**
     * Every change to the list goes through this Event-wrapped AdapterAction: either a full
     * CreateAdapter or a row or section update.
     */
    private val adapterEventLiveData = MutableLiveData<Event<AdapterAction>>()
    private val buttonNameLiveData = MutableLiveData<String>()
    private val selectedDCLiveData = MutableLiveData<DistCenterManager.DCItem?>()
    private val rightBarButtonNameLiveData = MutableLiveData<String>()
    private val viewTypePopoverEnabledLiveData = MutableLiveData<Boolean>()
    private val filterButtonsEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * One-shot signals fired with call(), for UI steps that carry no value.
     */
    private val resetFilterSelectionLiveData = SingleLiveEvent<Unit>()
    private val enableSearchLiveData = SingleLiveEvent<Unit>()
    private val disableSearchLiveData = SingleLiveEvent<Unit>()
    private val showSearchBarLiveData = SingleLiveEvent<Unit>()
    private val hideSearchBarLiveData = SingleLiveEvent<Unit>()
    /**
     * Popover contents. The ActionItem ids are view type ordinals and DC ids, which
     * ViewTypeSelected and DCSelected map back.
     */
    private val viewTypePopoverLiveData = SingleLiveEvent<List<ActionItem>>()
    private val dcPopoverLiveData = SingleLiveEvent<List<ActionItem>>()
    private val expandCollapseButtonLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the critical product whose suggestions the user tried to switch off. Nothing is saved
     * until the screen calls updateSuggestiveItem.
     */
    private val promptDisableSuggestiveItemLiveData = SingleLiveEvent<ListingProductItem>()

    fun adapterEvent(): LiveData<Event<AdapterAction>> = adapterEventLiveData
    fun buttonName(): LiveData<String> = buttonNameLiveData
    fun selectedDC(): LiveData<DistCenterManager.DCItem?> = selectedDCLiveData
    fun rightBarButtonName(): LiveData<String> = rightBarButtonNameLiveData
    fun viewTypePopoverEnabled(): LiveData<Boolean> = viewTypePopoverEnabledLiveData
    fun filterButtonsEnabled(): LiveData<Boolean> = filterButtonsEnabledLiveData
    fun resetFilterSelection(): LiveData<Unit> = resetFilterSelectionLiveData
    fun enableSearch(): LiveData<Unit> = enableSearchLiveData
    fun disableSearch(): LiveData<Unit> = disableSearchLiveData
    fun showSearchBar(): LiveData<Unit> = showSearchBarLiveData
    fun hideSearchBar(): LiveData<Unit> = hideSearchBarLiveData
    fun viewTypePopover(): LiveData<List<ActionItem>> = viewTypePopoverLiveData
    fun dcPopover(): LiveData<List<ActionItem>> = dcPopoverLiveData
    fun expandCollapseButton(): LiveData<Boolean> = expandCollapseButtonLiveData
    fun promptDisableSuggestiveItem(): LiveData<ListingProductItem> = promptDisableSuggestiveItemLiveData

    /**
     * Resolved once at construction. An orderId of 0, or an id that finds no order, leaves this
     * null, which selects store-wide product settings.
     */
    private val order: Order? = if (orderId != 0) OrderManager.getOrderById(orderId) else null

    /**
     * Both lookups are built on first access by their initializer objects.
     */
    private val categoriesDict: Map<String?, Category?> by lazy(CategoriesDictInitializer())
    private val sortedDistCenters: List<DistCenterManager.DCItem?> by lazy(SortedDistCentersInitializer())

    /**
     * The order of this list is the order of the view type popover. Every entry enables the filter
     * buttons and the filter reset.
     */
    private val viewProperties: List<ViewProperty> by lazy {
        listOf(
            ViewProperty(ViewType.Adjust, resolveString(R.string.adjustment), true, true),
            ViewProperty(ViewType.ParLevel, resolveString(R.string.par_level), true, true),
            ViewProperty(ViewType.Suggestive, resolveString(R.string.suggestive_order), true, true),
            ViewProperty(ViewType.Critical, resolveString(R.string.critical), true, true),
            ViewProperty(ViewType.CaseLimit, resolveString(R.string.case_quantity_limit), true, true)
        )
    }

    /**
     * Read by isShown, makeSections and restoreDefaults, so changing it without calling
     * createAdapter leaves the list stale.
     */
    private var viewType = ViewType.Adjust
    private var filter = Filter.All
    /**
     * Meaningful only while filter is Search. applyFilter clears it when the filter leaves Search.
     */
    private var searchText = ""
    private var isSorting = false
    /**
     * At most one increase-percent row is expanded at a time. It is cleared when the view type
     * changes.
     */
    private var expandedItem: ExpandedItem? = null
    private var selectedDCItem: DistCenterManager.DCItem? = null

    /**
     * Order/delivery day pairs of the selected DC, by order day. Empty when the DC has none, in
     * which case par levels are kept on the product itself.
     */
    var dcOrderDeliveryDays: List<OrderDelivery> = emptyList()
        private set

    /**
     * Replaced as a whole by createAdapter and toggleSorting. Positions in adapter events are
     * indexes into this model.
     */
    private var model: ListModel = ListModel(emptyList(), emptyList())

    init {
        // An order keeps its own DC; the store settings start with the first DC by name.
        selectedDCItem = order?.getDistCenter()?.getKey()?.let { key -> sortedDistCenters.firstOrNull { it?.key == key } }
            ?: sortedDistCenters.firstOrNull()
        // Computed before createAdapter, because the model is built with these day pairs.
        dcOrderDeliveryDays = orderDeliveryDays(selectedDCItem)
        updateViewTypeLabels()
        rightBarButtonNameLiveData.value = resolveString(R.string.sort)
        createAdapter()
    }

    fun handleInput(action: InputAction) {
        when (action) {
            is InputAction.ToggleIncreasePercentItem -> toggleIncreasePercentItem(action.position)
            is InputAction.IncreasePercentUpdated -> increasePercentUpdated(action.item, action.value)
            is InputAction.SuggestiveChanged -> {
                // Turning off suggestions for a critical product needs a confirmation first.
                if (!action.checked && action.item.isCritical) {
                    promptDisableSuggestiveItemLiveData.value = action.item
                } else {
                    updateSuggestiveItem(action.item, action.checked)
                }
            }
            is InputAction.CriticalChanged -> criticalChanged(action.item, action.checked)
            is InputAction.ParLevelChanged -> parLevelChanged(action.item, action.orderDay, action.value)
            is InputAction.ProductParLevelChanged -> productParLevelChanged(action.item, action.value)
            is InputAction.CaseLimitChanged -> caseLimitChanged(action.item, action.value)
            is InputAction.RestoreDefaults -> restoreDefaults()
            is InputAction.ToggleExpandCollapse -> toggleExpandCollapse(action.position)
            is InputAction.ToggleExpandCollapseAll -> toggleExpandCollapseAll()
            is InputAction.DisplayViewTypePopover -> viewTypePopoverLiveData.value = viewProperties.map {
                // Each view type's ordinal becomes the item id, which ViewTypeSelected maps back
                // through ViewType.values().
                ActionItem(it.type.ordinal, it.name, null, it.type == viewType)
            }
            is InputAction.ViewTypeSelected -> viewTypeSelected(ViewType.values()[action.ordinal])
            is InputAction.DisplayDCPopover -> dcPopoverLiveData.value = sortedDistCenters.filterNotNull().map {
                // Null DCs are left out. The selected DC is marked by comparing ids.
                ActionItem(it.id, it.name, null, it.id == selectedDCItem?.id)
            }
            is InputAction.DCSelected -> dcSelected(action.dcId)
            is InputAction.AllButtonSelected -> applyFilter(Filter.All)
            is InputAction.SuperiorZeroButtonSelected -> applyFilter(Filter.SuperiorZero)
            is InputAction.SearchBarSelected -> {
                searchText = action.searchText
                // Selecting the search bar takes its current text, enables search and rebuilds
                // through applyFilter.
                enableSearchLiveData.call()
                applyFilter(Filter.Search)
            }
            is InputAction.SearchTextChanged -> if (filter == Filter.Search && searchText != action.searchText) {
                searchText = action.searchText
                createAdapter()
            } else {}
            is InputAction.CancelledSearch -> {
                // Cancelling clears the text, disables search, resets the filter buttons and shows
                // every product again.
                searchText = ""
                disableSearchLiveData.call()
                resetFilterSelectionLiveData.call()
                applyFilter(Filter.All)
            }
            is InputAction.ToggleSorting -> toggleSorting()
        }.exhaustive
    }

    /**
     * Uses equals against the stored item, so a rebuilt but equal item still counts as expanded.
     */
    fun shouldExpandItem(item: ListingProductItem): Boolean = expandedItem?.listingItem == item

    /**
     * Public so the screen can finish the critical-product prompt. The product path stores the
     * inverse flag: checked true saves no-suggestion false.
     */
    fun updateSuggestiveItem(item: ListingProductItem, checked: Boolean) {
        val entity = orderItem(item)
        if (entity != null) {
            RealmService.getInstance().update(SetProductSuggestionEnabledTransaction(entity, checked))
        } else {
            RealmService.getInstance().update(SetUserNoOrderSuggestionTransaction(product(item), !checked))
            storeSettingsModified("Product suggestive order modified")
        }
        // The in-memory item is updated and only its row is refreshed, without rebuilding the
        // model.
        item.hasSuggestion = checked
        updateChild(item)
    }

    // region Changes
    private fun increasePercentUpdated(item: ListingProductItem, value: Double) {
        // Follows the same pattern as the other per-item setters: an order item takes the value
        // directly, and a product stores it and reports a store settings change.
        val entity = orderItem(item)
        if (entity != null) {
            RealmService.getInstance().update(SetProductIncreasePercentTransaction(entity, value))
        } else {
            RealmService.getInstance().update(SetOrderIncreasePercentTransaction(product(item), value))
            storeSettingsModified("Product increase percent modified")
        }
        item.percentValue = value
        updateChild(item)
    }

    private fun criticalChanged(item: ListingProductItem, checked: Boolean) {
        val entity = orderItem(item)
        if (entity != null) {
            RealmService.getInstance().update(SetProductCriticalTransaction(entity, checked))
        } else {
            RealmService.getInstance().update(SetUserCriticalTransaction(product(item), checked))
            storeSettingsModified("Product critical modified")
        }
        item.isCritical = checked
        updateChild(item)
    }

    /**
     * Par levels per order day are always stored on the product, whichever mode is active. A null
     * value removes that day from the item's map.
     */
    private fun parLevelChanged(item: ListingProductItem, orderDay: Int, value: Double?) {
        val product = product(item)
        // The transaction receives the product's existing row for that order day, this view model
        // and the item.
        RealmService.getInstance().update(SaveDayParLevelTransaction(product.dowParLevel(orderDay), this, product, orderDay, value, item))
        if (value != null) item.dowParLevels[orderDay] = value else item.dowParLevels.remove(orderDay)
        storeSettingsModified("Product par levels modified")
    }

    /**
     * Updates only the item field. No adapter event is sent for this row.
     */
    private fun productParLevelChanged(item: ListingProductItem, value: Double?) {
        val entity = orderItem(item)
        if (entity != null) {
            RealmService.getInstance().update(SetProductParLevelTransaction(entity, value))
        } else {
            RealmService.getInstance().update(SetOrderParLevelTransaction(product(item), value))
            storeSettingsModified("Product par levels modified")
        }
        item.parLevel = value
    }

    /**
     * Same routing as productParLevelChanged, and again no row update is sent.
     */
    private fun caseLimitChanged(item: ListingProductItem, value: Double?) {
        val entity = orderItem(item)
        if (entity != null) {
            RealmService.getInstance().update(SetProductCaseLimitTransaction(entity, value))
        } else {
            RealmService.getInstance().update(SetOrderCaseLimitTransaction(product(item), value))
            storeSettingsModified("Product case limit modified")
        }
        item.orderCaseLimit = value
    }

    /**
     * Clears the current view type's value of every product, so the general settings apply again.
     */
    private fun restoreDefaults() {
        val items = listingItems()
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm) {
                items.forEach { (product, entity) ->
                    when (viewType) {
                        ViewType.Adjust -> if (entity != null) entity.setProductIncreasePercent(null) else product.setOrderIncreasePercent(null)
                        ViewType.ParLevel -> if (entity != null) entity.setProductParLevel(null) else {
                            product.setOrderParLevel(null)
                            // In store mode, clearing par levels also deletes every per-day par
                            // level row of the product.
                            product.getOrderDOWParLevels().forEach { RealmService.getInstance().delete(it) }
                        }
                        ViewType.Suggestive -> if (entity != null) entity.setProductNoOrderSuggestion(null) else product.setUserNoOrderSuggestion(null)
                        ViewType.Critical -> if (entity != null) entity.setProductCriticalForOrdering(null) else product.setUserCriticalForOrdering(null)
                        ViewType.CaseLimit -> if (entity != null) entity.setProductCaseLimit(null) else product.setOrderCaseLimit(null)
                    }.exhaustive
                }
            }
        })
        // Only store-wide settings report the change. A rebuild follows in both modes, so the list
        // shows the cleared values.
        if (order == null) storeSettingsModified("Product order settings restored to defaults")
        createAdapter()
    }

    private fun storeSettingsModified(message: String) {
        // Reports against the current store's settings, with the given message as the description
        // of the change.
        SettingsManager.updateStoreSettings(SubWayApplication.appContext, StoreManager.currentStore().storeSettings,
            message, SettingsGroup(2), true, true, null)
    }
    // endregion

    // region Display
    private fun viewTypeSelected(type: ViewType) {
        // Changing the view type collapses any expanded row.
        viewType = type
        expandedItem = null
        val property = viewProperties.first { it.type == type }
        // SuperiorZero tests a different field for each view type in isShown, so the property can
        // send the filter back to All.
        if (property.resetFilterSelection && filter == Filter.SuperiorZero) {
            filter = Filter.All
            resetFilterSelectionLiveData.call()
        }
        updateViewTypeLabels()
        createAdapter()
    }

    /**
     * While sorting, the filter buttons and the view type popover are disabled.
     */
    private fun updateViewTypeLabels() {
        val property = viewProperties.first { it.type == viewType }
        buttonNameLiveData.value = property.name
        filterButtonsEnabledLiveData.value = property.filterButtonsEnabled && !isSorting
        viewTypePopoverEnabledLiveData.value = !isSorting
        // The DC only matters for the par levels of its order days.
        selectedDCLiveData.value = if (viewType == ViewType.ParLevel && !isSorting) selectedDCItem else null
    }

    private fun dcSelected(dcId: Int) {
        // An id that matches no DC is ignored, leaving the current DC and list unchanged.
        selectedDCItem = sortedDistCenters.firstOrNull { it?.id == dcId } ?: return
        dcOrderDeliveryDays = orderDeliveryDays(selectedDCItem)
        updateViewTypeLabels()
        createAdapter()
    }

    private fun applyFilter(newFilter: Filter) {
        // Leaving Search clears the text, so returning to Search starts empty.
        if (newFilter != Filter.Search && filter == Filter.Search) {
            searchText = ""
        }
        filter = newFilter
        createAdapter()
    }

    private fun toggleSorting() {
        // The flag flips first. createAdapter returns early while sorting, so on exit it can only
        // rebuild after the flag is false.
        isSorting = !isSorting
        rightBarButtonNameLiveData.value = resolveString(if (isSorting) R.string.done else R.string.sort)
        updateViewTypeLabels()
        if (isSorting) {
            hideSearchBarLiveData.call()
            // The sorting model has location sections and no order days. The expand-all button
            // starts as not expanded.
            model = ListModel(makeLocationSections(), emptyList())
            adapterEventLiveData.value = Event(AdapterAction.CreateSortingAdapter(model))
            expandCollapseButtonLiveData.value = false
        } else {
            showSearchBarLiveData.call()
            createAdapter()
        }
    }

    private fun toggleIncreasePercentItem(position: Int) {
        // Taps on positions that are not products are ignored. Tapping the expanded row again
        // collapses it.
        val item = model.getItem(position) as? ListingProductItem ?: return
        val previous = expandedItem
        expandedItem = if (previous?.listingItem == item) null else ExpandedItem(item, position)
        if (previous != null && previous.listingItem != item) {
            (0 until model.size()).firstOrNull { model.getItem(it) == previous.listingItem }?.let {
                adapterEventLiveData.value = Event(AdapterAction.UpdateChild(it))
            }
        }
        adapterEventLiveData.value = Event(AdapterAction.UpdateChild(position))
    }

    private fun toggleExpandCollapse(position: Int) {
        val group = model.getItem(position) as? SectionGrouping ?: return
        if (group.isExpanded()) {
            // visibleCount is read while the group is still expanded, and the header itself is
            // excluded. For example, a header with 3 products gives visibleCount 4, so 3 rows are
            // removed starting at position + 1.
            val count = group.visibleCount - 1
            group.setExpanded(false)
            adapterEventLiveData.value = Event(AdapterAction.CollapseSectionItems(position + 1, count))
        } else {
            group.setExpanded(true)
            // Read after expanding, so the same header inserts its 3 rows again.
            adapterEventLiveData.value = Event(AdapterAction.ExpandSectionItems(position + 1, group.visibleCount - 1))
        }
        adapterEventLiveData.value = Event(AdapterAction.UpdateSectionHeader(position))
        expandCollapseButtonLiveData.value = expandableSections().all { it.isExpanded() }
    }

    private fun toggleExpandCollapseAll() {
        val sections = expandableSections()
        // If any section is collapsed, all of them are expanded; only when all are open are they
        // collapsed. The adapter is then recreated instead of patched row by row.
        val expand = !sections.all { it.isExpanded() }
        sections.forEach { it.setExpanded(expand) }
        expandCollapseButtonLiveData.value = expand
        adapterEventLiveData.value = Event(
            if (isSorting) AdapterAction.CreateSortingAdapter(model) else AdapterAction.CreateAdapter(viewType, model))
    }

    private fun expandableSections(): List<SectionGrouping> =
        model.sections.filter { it is CategoryOfItems }

    private fun updateChild(item: ListingProductItem) {
        // Rows are found by walking the flat list, as the adapter sees it.
        (0 until model.size()).firstOrNull { model.getItem(it) === item }?.let {
            adapterEventLiveData.value = Event(AdapterAction.UpdateChild(it))
        }
    }

    private fun createAdapter() {
        // Does nothing while sorting. Otherwise the model is rebuilt from Realm each time, so the
        // item objects are replaced by freshly read ones.
        if (isSorting) return
        model = ListModel(makeSections(), dcOrderDeliveryDays)
        adapterEventLiveData.value = Event(AdapterAction.CreateAdapter(viewType, model))
        expandCollapseButtonLiveData.value = expandableSections().all { it.isExpanded() }
    }
    // endregion

    // region Model
    private fun product(item: ListingProductItem): Product =
        RealmService.getInstance().find("id", item.id, Product::class.java)

    /**
     * Null when the item has no orderItemId, which sends the setters down the product path.
     */
    private fun orderItem(item: ListingProductItem): OrderItemEntity? =
        item.orderItemId?.let { RealmService.getInstance().find("id", it, OrderItemEntity::class.java) }

    /**
     * The order's items when an order is edited, otherwise the products enabled for ordering.
     */
    private fun listingItems(): List<Pair<Product, OrderItemEntity?>> {
        val order = order
        return if (order != null) {
            // Order items are sorted by name, and items without a product are dropped.
            order.getItems().sortedWith(OrderItemNameComparator()).mapNotNull { entity -> entity.getProduct()?.let { Pair(it, entity) } }
        } else {
            (MasterProductsInitializer().invoke() ?: arrayListOf()).filterNotNull()
                .sortedWith(ProductNameComparator()).map { Pair(it, null) }
        }
    }

    private fun makeListingItem(product: Product, entity: OrderItemEntity?): ListingProductItem {
        val dowParLevels = HashMap<Int, Double>()
        // The map is keyed by order day. If two rows share a day, the later one wins.
        product.getOrderDOWParLevels().forEach { dowParLevels[it.getOrderDay()] = it.getQuantity() }
        return ListingProductItem(
            product.getId(),
            entity?.getId(),
            (if (entity != null) entity.getProductIncreasePercent() else product.getOrderIncreasePercent()) ?: 0.0,
            product.getName(),
            product.getName().lowercase(),
            product.getCategory()?.getKey() ?: "",
            if (entity != null) entity.getProductParLevel() else product.getOrderParLevel(),
            dowParLevels,
            entity?.isCriticalForOrdering() ?: product.isCriticalForOrdering(),
            !(entity?.hasNoOrderSuggestion() ?: product.hasUserNoOrderSuggestion()),
            if (entity != null) entity.getProductNoOrderSuggestion() else product.getUserNoOrderSuggestion(),
            if (entity != null) entity.getProductCriticalForOrdering() else product.getUserCriticalForOrdering(),
            if (entity != null) entity.getProductCaseLimit() else product.getOrderCaseLimit(),
            product.getKey(),
            product.getSubExInventoryItemId().toString()
        )
    }

    /**
     * For example, searching "Bun" matches "hot dog buns", since both sides are lowercased. Under
     * SuperiorZero, a par level item passes if its single par level or any day's par level is
     * above 0.
     */
    private fun isShown(item: ListingProductItem): Boolean = when (filter) {
        Filter.All, Filter.Sorting -> true
        Filter.Search -> searchText.isEmpty() || item.productNameLowerCase.contains(searchText.lowercase())
        Filter.SuperiorZero -> when (viewType) {
            ViewType.Adjust -> item.percentValue != 0.0
            ViewType.ParLevel -> (item.parLevel ?: 0.0) > 0 || item.dowParLevels.values.any { it > 0 }
            ViewType.Suggestive -> item.hasSuggestion
            ViewType.Critical -> item.isCritical
            ViewType.CaseLimit -> (item.orderCaseLimit ?: 0.0) > 0
        }
    }

    /**
     * One section per category, by name, with its products; par levels start with the order-day
     * header. The restore row ends the list for users who may modify the settings.
     */
    private fun makeSections(): List<SectionGrouping> {
        // The par level view starts with the order-day header before the category sections.
        val sections = ArrayList<SectionGrouping>()
        if (viewType == ViewType.ParLevel) {
            sections += ParLevelFilterHeaderItems(resolveString(R.string.products))
        }
        // Rows that fail the filter are dropped before grouping, so categories with no matches get
        // no section.
        val items = listingItems().map { makeListingItem(it.first, it.second) }.filter(::isShown)
        val groups = items.groupBy { it.categoryKey }.map { (categoryKey, categoryItems) ->
            val name = categoriesDict[categoryKey]?.getName() ?: ""
            val group = if (viewType == ViewType.ParLevel) ParLevelGroupOfItems(name) else CategoryOfItems(name)
            // Searches show their matches without another tap.
            group.setExpanded(filter == Filter.Search || filter == Filter.SuperiorZero)
            categoryItems.forEach {
                group.add(it)
                // The parent link lets an item find its section.
                it.parent = group
            }
            group
        }
        sections += groups.sortedWith(CategoryNameComparator())
        // The restore row is shown only under the All filter and only to users who may modify
        // store settings.
        if (canModifyStoreSettings && filter == Filter.All) {
            sections += RestoreHeader(resolveString(R.string.reset_to_defaults))
        }
        return sections
    }

    /**
     * One section per location, by name, with its products in location order.
     */
    private fun makeLocationSections(): List<SectionGrouping> {
        // Groups are keyed by location key. A product with items in two locations appears in both
        // groups. The filter and search text are not applied.
        val groups = HashMap<String, LocationGroup>()
        listingItems().forEach { (product, _) ->
            product.getLocationItems().forEach { locationItem ->
                val location = locationItem.getLocation()
                groups.getOrPut(location.getKey()) { LocationGroup(location.getName(), arrayListOf()) }
                    .items.add(ProductLocationItem(product, locationItem))
            }
        }
        // Locations are sorted by name, and each location's products by LocationItemComparator.
        return groups.values.sortedWith(ItemNameComparator()).map { group ->
            CategoryOfItems(group.locationName).apply {
                group.items.sortedWith(LocationItemComparator()).forEach { add(it) }
            }
        }
    }

    private fun orderDeliveryDays(dcItem: DistCenterManager.DCItem?): List<OrderDelivery> {
        dcItem ?: return emptyList()
        // The order's own settings are preferred over the store's. Any missing link in the chain
        // gives an empty list.
        val orderSettings = order?.getSettings() ?: OrderManager.orderSettingsForStore(StoreManager.currentStore()) ?: return emptyList()
        val orderDCSettings = OrderManager.findOrderDCSettings(orderSettings, dcItem.key) ?: return emptyList()
        // Days that lack either an order day or a delivery day are dropped, and the rest are
        // sorted by order day.
        return orderDCSettings.orderDaysOfWeek()
            .filter { it.getOrderDay() != null && it.getDeliveryDay() != null }
            .map { OrderDelivery(it.getOrderDay()!!, it.getDeliveryDay()!!) }
            .sortedWith(OrderDayComparator())
    }
    // endregion
}
