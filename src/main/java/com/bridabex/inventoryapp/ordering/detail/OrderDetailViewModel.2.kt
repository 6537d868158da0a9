package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.CategoryManager
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.findConfirmedOrdersOn
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.ordering.common.Loading
import com.bridabex.inventoryapp.ordering.common.OrderItem
import com.bridabex.inventoryapp.ordering.detail.models.DetailOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedListingOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ExcludedOrderItem
import com.bridabex.inventoryapp.ordering.detail.models.ListingItem
import com.bridabex.inventoryapp.ordering.detail.models.LocationSectionOfItems
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.detail.models.SectionOfItems
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.filter
import com.bridabex.inventoryapp.utils.ThrottleLiveData
import h.n.b0
import app.realm.proxy.a0
import java.util.Date

class OrderDetailViewModel: b0() {

    val validateOrderItems: Boolean = false

    // MARK: Live Data.

    val _loading = ThrottleLiveData<Loading>()

    // MARK: Public.

    lateinit var suggestionContext: OrderManager.OrderSuggestionContext

    /**
     * Source of every section build, so its order decides item order within category sections.
     */
    var masterSortedOrderItems: List<OrderItem> = emptyList()
    var masterSortedSections: MutableList<SectionOfItems> = mutableListOf()

    /**
     * Returns the entity's own on-hand or order quantity when there is no split info or no UOM
     * map. Otherwise it sums the splits, dividing each by its caseFactor when one is set. Example:
     * uoms {Case: 3.0, Each: 6.0} with a Case split (caseFactor 1) and an Each split (caseFactor
     * 12) gives 3.0 + 0.5 = 3.5.
     */
    private fun calculateQuantity(entity: OrderItemEntity,
                                  splitInfo: a0<OrderItemSplitInfo>?,
                                  uoms: Map<ProductMeasureType, Double>,
                                  forOnHand: Boolean): Double {
        var quantity = 0.0
        // With an empty uoms map the Case lookup always misses, so an empty map always falls
        // through to the entity's quantity.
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
                    // A UOM value overrides the split's stored quantity only for the measure type
                    // it is keyed by. Splits with no matching entry keep their own on-hand or
                    // order quantity.
                    val orderQuantity = uoms[measureType] ?: run {
                        if (forOnHand) {
                             orderItemSplitInfo.onHandQuantity
                        } else {
                             orderItemSplitInfo.orderQuantity
                        }
                    }
                    quantity += if ((orderQuantity != null) && (orderItemSplitInfo.caseFactor != null)) {
                        (orderQuantity / orderItemSplitInfo.caseFactor!!)
                    } else {
                        // With no caseFactor the quantity is added undivided, and a null quantity
                        // adds nothing.
                        orderQuantity ?: 0.0
                    }
                }
            }
        }
        return quantity
    }

    private fun checkAndValidateOrder(order: Order, completion: () -> Unit) {
        if (validateOrderItems) {
            _loading.postValue(Loading(true, R.string.validating_order_.resolveString()))
            OrderManager.validateOrderItemProductReferences(order, true)
            _loading.postValue(Loading(false))
        }
        // completion always runs, and when validation runs it runs only after the loading
        // indicator is hidden again.
        completion()
    }

    /**
     * Returns false when there is no current order.
     */
    private fun confirmedOrderExistsForDeliveryDate(deliveryDate: Date): Boolean {
        getCurrentOrder()?.let {
            val ordersOnDate = findConfirmedOrdersOn(
                it.store, deliveryDate, it.distCenter)
            return ordersOnDate.isNotEmpty()
        }
        return false
    }

    private fun excludedDistCenterItems(order: Order): List<ProductDistCenterItem> {
        // Items that are available or hidden are left out, so only visible, unavailable items
        // count as excluded.
        return OrderManager.productDistCenterItemsDisabledForOrdering(order.store, order.distCenter)
            .filter { item -> !(item.isAvailable || item.isHidden)}
    }

    private fun flagOrderDetailItemForWarnings(item: OrderDetailItem,
                                               pastWeekItems: HashMap<Date, HashMap<String, OrderDetailItem>>) {
        getCurrentOrder()?.let {
            val orderQuantity = item.orderItem.orderQuantity
            val threshold = it.settings?.itemAbnormalQuantityThreshold ?:
                OrderManager.OrderSettingsItemAbnormalQuantityThresholdDefault

            val pastOrderQuantities = HistoryItemsManager.quantityHistoryForOrderItem(
                item, pastWeekItems.keys.toMutableList().sorted(), pastWeekItems)
            // The abnormal-quantity check needs at least 3 past weeks. The threshold falls back to
            // the default when settings are missing.
            val hasAbnormalQuantity = if (it.settings!!.pastWeeks >= 3) HistoryItemsManager.isAbnormalQuantity(
                item.orderItem.orderQuantity, pastOrderQuantities,
                threshold, 0.0) else false
            item.hasWarnings = (hasAbnormalQuantity || item.isAboveCaseLimit || item.isSuggestedQuantityCapped ||
                    item.reachedDCCaseLimit)
            (item.warningMessages).clear()
        
            if (item.hasWarnings) {
                // abnormal quantity warning..
                if (hasAbnormalQuantity) {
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
                // The entity lookup and caseLimitInfo are read only when some warning applies.
                val caseLimitInfo = entityItem.caseLimitInfo()
                if (item.isAboveCaseLimit) {
                    (item.warningMessages)!!.add(R.string.you_have_exceeded_the_configured_order_quantity_case_limit_of.resolveString().format(caseLimitInfo.limit.toString()))
                }

                // The DC case-limit message needs both the flag and a non-null limit.
                if (entityItem.dcCaseLimit != null && item.reachedDCCaseLimit) {
                    (item.warningMessages)!!.add(R.string.dc_case_limit_no_exceed.resolveString(entityItem.dcCaseLimit!!.toInt()))
                }

                // suggested quantity capped
                if (item.isSuggestedQuantityCapped) {
                    (item.warningMessages).add(
                        R.string.suggested_quantity_of_capped_by.resolveString(
                            item.orderItem.suggestedQuantity.toInt(),
                            caseLimitInfo.limit.toInt(),
                            caseLimitInfo.source.localizedName)
                    )
                }
            }
        }
    }

    private fun getSectionsByCategory(): List<SectionOfItems> {
        // LinkedHashMap keeps first-seen order, so sections and the items inside them follow
        // masterSortedOrderItems until the caller re-sorts the sections.
        var categoryProductMap = LinkedHashMap<String?, MutableList<OrderItem>>()
        val store = getCurrentOrder()?.store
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
                        // suggestionContext is lateinit and must be assigned before this runs, or
                        // the access throws. A zero or absent percent leaves the text empty, and
                        // any other value is wrapped in red HTML.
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
        // Items with a null category key, or a key with no category for the store, are dropped
        // here, together with their whole group.
        return sections.filterNotNull()
    }

    private fun getSectionsByLocation(): List<LocationSectionOfItems> {
        // A HashMap leaves section order undefined, so makeMasterSortedSections must sort the
        // result. Items without a locationItem appear in no section.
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
                // One located product with a nonzero order position anywhere switches every
                // location section to product-position ordering, not just its own section.
                if (!hasProductOrderPosition && product != null && product.orderPosition != 0.0) {
                    hasProductOrderPosition = true
                }
            }
        }

        val sections = mutableListOf<LocationSectionOfItems>()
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

    private fun hasNonZeroSuggestedQuantity(item: ListingItem): Boolean {
        // check for data types
        return when (item) {
            is DetailOrderItem -> {
                // Only detail rows can carry a suggestion, and only a strictly positive one
                // counts.
                item.data.orderItem.suggestedQuantity > 0
            }
            else -> false
        }
    }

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
     * Excluded rows are the only ones treated as excluded from ordering.
     */
    private fun isExcludedFromOrdering(item: ListingItem): Boolean {
        // check for data types
        return when (item) {
            is ExcludedListingOrderItem -> {true}
            else -> false
        }
    }

    private fun isSuggestiveOrder(): Boolean {
        // With no current order this reports false.
        return getCurrentOrder()?.isSuggestiveOrder ?: false
    }

    private fun makeMasterSortedSections() {
        // The list is reset first, so a null or unhandled sortingMode leaves it empty.
        // makeSortedSections still runs in every case.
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
                    // Category sections are ordered by name, ignoring case.
                    val sections: List<SectionOfItems> = getSectionsByCategory().sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.categoryName })
                    masterSortedSections.addAll(sections)
                }
                else -> {}
            }
        }
        makeSortedSections()
    }

}
