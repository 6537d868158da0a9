/*
 * Backs the order review screen. It loads one order from Realm by id, builds a summary header, and
 * builds a sectioned list model grouped by name, category or location. handleInput dispatches each
 * UI action and turns it into adapter events through listModel.updateAdapter. A quantity edit
 * flows from WillUpdateQuantity through the case-limit checks to DidUpdateQuantity, which writes
 * to Realm and recomputes totals, and then EndUpdateQuantity moves the row between the ordered and
 * critical sections. Search swaps the sections for a flat, name-sorted list, and endSearch
 * rebuilds the grouping. confirm packs navigation arguments into a Bundle, and the budget-status
 * pair writes or restores the order's budget code depending on whether confirm ran in between.
 */
package com.bridabex.inventoryapp.ordering.review

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.realm.Realm
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.common.EmailParams
import com.bridabex.inventoryapp.ordering.detail.DialogData
import com.bridabex.inventoryapp.ordering.review.models.GroupOfCategories
import com.bridabex.inventoryapp.ordering.review.models.ListModel
import com.bridabex.inventoryapp.ordering.review.models.OrderReviewItem
import com.bridabex.inventoryapp.ordering.review.models.OrderReviewSection
import com.bridabex.inventoryapp.ordering.review.models.OrderReviewSubSection
import com.bridabex.inventoryapp.ordering.review.models.OrderSummary
import com.bridabex.inventoryapp.ordering.review.models.SectionGroup
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Category
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.utils.Event

/**
 * orderId is re-read from Realm on every regrouping and write. sorting is only used once, for the
 * initial grouping in init; later groupings use listModel.sectionHeader.sortingBy.
 */
class OrderReviewViewModel(
    private val orderId: Int,
    private val isDirectOrderSubmissionSupported: Boolean,
    private val originalOrderStatusCode: Int?,
    private val emailsParameters: EmailParams,
    sorting: ItemSorting
): ViewModel() {

    companion object {
        /**
         * Both section titles are resolved once, when the companion object is first initialised.
         */
        val CRITICAL_MISSING_ITEMS = resolveString(R.string.critical_order_items_missing)
        val ORDERED_ITEMS_SUMMARY = resolveString(R.string.ordered_items_summary)
    }

    /**
     * Set by every DidUpdateQuantity that reaches an order item, and reported through onConfirmed.
     * Only resetModify clears it.
     */
    var isModified: Boolean = false
        private set

    val listModel = ListModel()

    /**
     * Read once at construction, so a preference change while this screen is open does not affect
     * its price display.
     */
    val showPricing = UserDefaultsHelper.getInstance().showPricing()
    /**
     * This flag is only forwarded in the confirm Bundle. It is false when direct submission is
     * supported.
     */
    val includeItemsWithZeroQuantity = !isDirectOrderSubmissionSupported

    /**
     * Holds the item, the proposed case count and a ready-built DidUpdateQuantity, which an
     * observer can pass back to handleInput to commit the over-limit quantity.
     */
    private val _caseLimitPrompt = MutableLiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>>()
    val caseLimitPrompt: LiveData<Event<Triple<OrderItemEntity, Double, InputAction.DidUpdateQuantity>>>
        get() = _caseLimitPrompt

    /**
     * Fires when an edit exceeds the item's dcCaseLimit. That edit is not committed.
     */
    private val _exceedDCCaseLimitAlert = MutableLiveData<Event<DialogData>>()
    val exceedDCCaseLimitAlert: LiveData<Event<DialogData>>
        get() = _exceedDCCaseLimitAlert

    /**
     * Raised on EndUpdateQuantity whenever the summary's total case quantity is exactly zero.
     */
    private val _emptyOrderAlert = MutableLiveData<Event<DialogData>>()
    val emptyOrderAlert: LiveData<Event<DialogData>>
        get() = _emptyOrderAlert

    /* Cleared when the order is confirmed; set again by updateOrderBudgetStatus */
    private var didNotConfirmOrder = true

    /**
     * Posts with LiveData.setValue, so it must run on the main thread, like every other emitter
     * here.
     */
    private fun promptForCaseLimit(inputItem: OrderItemEntity, newQuantity: Double, action: InputAction.DidUpdateQuantity) {
        _caseLimitPrompt.value = Event(Triple(inputItem, newQuantity, action))
    }

    /**
     * Flat list of every order item, built once in init and used only by search. It wraps the same
     * entities as the sections but in separate OrderReviewItem instances.
     */
    private val baseSortedListingItems = mutableListOf<OrderReviewItem>()

    private fun ShowExceedDCCaseLimitAlert(caseLimit: Int, productName: String) {
        _exceedDCCaseLimitAlert.value = Event(DialogData(resolveString(R.string.case_limit_exceeded), resolveString(R.string.exceed_order_dc_case_limit, caseLimit, productName)))
    }

    /**
     * Skips the limit checks and dispatches the commit step with the case total already computed
     * by the caller.
     */
    private fun proceed(position: Int, changes: List<RowChange>, newTotalQuantity: Double) {
        handleInput(InputAction.DidUpdateQuantity(position, changes, newTotalQuantity))
    }

    init {
        // The order is read once here for both the flat search list and the summary header.
        val order = RealmService.getInstance().find("id", orderId, Order::class.java)
        // region Initialize base list
        val items = order.items
        for (item in items) {
            baseSortedListingItems.add(OrderReviewItem(item))
        }

        // filter keeps this order, so search results stay alphabetical by productName.
        baseSortedListingItems.sortBy { it.productName }
        // endregion

        // Initialize Header
        val totalCaseQuantity = OrderManager.totalCasesWithOrder(order)
        val totalPrice: Double? = if (showPricing) order.totalPrice else null
        // The order is compared with the budget on the full total even when showPricing hides the
        // price, so the over-budget flag is still set.
        val orderOverBudget = order.totalPrice > order.budget()
        val shouldReviewDeliveryDate = order.needsDeliveryDateReview()
        val deliveryDate = order.deliveryDate
        val totalDiscount = order.totalDiscountAmount
        val comment = order.comments
        // null means the PO field is not offered, and an empty string means it is offered but
        // unset. The == true check treats missing dcSettings as not allowed.
        val poNumber = if (order.dcSettings?.allowEnteringPONumber == true) order.purchaseOrderNumber ?: "" else null
        listModel.sectionSummary = OrderSummary(totalCaseQuantity, orderOverBudget, totalPrice, shouldReviewDeliveryDate, deliveryDate, totalDiscount, comment, poNumber)

        // Builds the initial sections before any observer exists, so no adapter event is needed.
        // The "init" tag only goes to the log.
        groupBy(sorting, "init")
    }
    /**
     * Emits whether any quantity was committed, together with the argument Bundle built in
     * confirm.
     */
    private val _onConfirmed = MutableLiveData<Event<Pair<Boolean, Bundle>>>()
    val onConfirmed: LiveData<Event<Pair<Boolean, Bundle>>>
        get() = _onConfirmed

    /**
     * Partition the list into a list of ordered items and critical items.
     */
    private fun groupByCategory() {
        // The order is re-read on every regrouping, so the sections reflect the quantities stored
        // now, not those seen in init.
        val order = RealmService.getInstance().find("id", orderId, Order::class.java)

        // region Split items to sort into 2 independent lists
        val orderedItems = mutableListOf<OrderItemEntity>() // No need to show in critical list
        val missingItems = mutableListOf<OrderItemEntity>() // Need to show in critical list

        for (item in order.items) {
            // This is an exact zero test: any other value, fractional or negative, counts as
            // ordered.
            if (item.orderQuantity == 0.0) {
                // A zero-quantity item that is not critical, or any zero item when suggestive
                // processing is off, lands in neither section.
                if (OrderManager.isConsideredForSuggestiveProcessing(order) && item.isCriticalForOrdering()) {
                    missingItems.add(item)
                }
            }
            else {
                orderedItems.add(item)
            }
        }
        // endregion

        val criticalItemsSection = if (OrderManager.isConsideredForSuggestiveProcessing(order)) GroupOfCategories(CRITICAL_MISSING_ITEMS) else null

        // Kotlin groupBy keeps first-seen key order. Category subsections therefore follow the
        // first item of each category in order.items, not the alphabet.
        val group = missingItems.groupBy { it.productCategoryKey }
        group.forEach { (key, items) ->
            val category = RealmService.getInstance().find("key", key, Category::class.java)
            val categoryName = category.name
            // No comparator is passed here, unlike in groupByLocation.
            val section = OrderReviewSubSection(key, categoryName)
            items.forEach {
                section.add(OrderReviewItem(it))
            }
            // missingItems can only be non-empty when suggestive processing is on, which is
            // exactly when criticalItemsSection is not null.
            criticalItemsSection?.add(section)
        }

        // Typed as the SectionGroup interface. handleInput casts orderedSection back to
        // GroupOfCategories when it moves items out of the critical section.
        val orderedItemsSection: SectionGroup<OrderReviewSubSection> = GroupOfCategories(ORDERED_ITEMS_SUMMARY)
        val group2 = orderedItems.groupBy { it.productCategoryKey }
        group2.forEach { (key, items) ->
            val category = RealmService.getInstance().find("key", key, Category::class.java)
            val categoryName = category.name
            val section = OrderReviewSubSection(key, categoryName)
            items.forEach {
                section.add(OrderReviewItem(it))
            }
            orderedItemsSection.add(section)
        }

        // No adapter event is posted here; each caller decides whether to refresh.
        listModel.criticalMissingSection = criticalItemsSection
        listModel.orderedSection = orderedItemsSection
    }

    /**
     * Works like groupByCategory but keys subsections by each product's best Case location, and
     * gives every subsection the same comparator. Items without a product are skipped silently,
     * and items without a best location are logged and skipped, so neither appears in any section.
     */
    private fun groupByLocation(sorting: ItemSorting) {
        val order = RealmService.getInstance().find("id", orderId, Order::class.java)

        // region Split items to sort into 2 independent lists
        val orderedItems = mutableListOf<OrderItemEntity>() // No need to show in critical list
        val missingItems = mutableListOf<OrderItemEntity>() // Need to show in critical list

        for (item in order.items) {
            if (item.orderQuantity == 0.0) {
                if (OrderManager.isConsideredForSuggestiveProcessing(order) && item.isCriticalForOrdering()) {
                    missingItems.add(item)
                }
            }
            else {
                orderedItems.add(item)
            }
        }
        // endregion

        var hasAtLeastOnePositionedProduct = false

        // region Critical Missing Section
        val missingItemsByLocation = mutableMapOf<Location, MutableList<OrderReviewItem>>()

        for (orderItemEntity in missingItems) {
            val product = orderItemEntity.product

            // Unlike groupByName and groupByCategory, items whose product is null are dropped
            // here.
            if (product == null) {
                continue
            }

            // Only the Case measure is used to pick the location.
            val bestLocationItem = product.bestLocationItem(ProductMeasureType.Case)
            if (bestLocationItem == null) {
                ZYLog.log("NO BEST LOCATION ITEM for Product: %s: %s", product.key, product.name)
                continue
            }

            val reviewItem = OrderReviewItem(orderItemEntity)
            reviewItem.locationItem = bestLocationItem

            // Location is a map key, so grouping relies on Location's equals and hashCode. Equal
            // locations share one subsection.
            val list = missingItemsByLocation[bestLocationItem.location]
            if (list != null) {
                list.add(reviewItem)
            }
            else {
                missingItemsByLocation[bestLocationItem.location] = mutableListOf(reviewItem)
            }

            // Example: if every product has orderPosition 0.0, locationByPosition falls back to
            // sorting by location-item position. A single non-zero value switches the comparator
            // to product order position.
            if (!hasAtLeastOnePositionedProduct && product.orderPosition != 0.0) {
                hasAtLeastOnePositionedProduct = true
            }
        }

        val criticalItemsSection = if (OrderManager.isConsideredForSuggestiveProcessing(order)) GroupOfCategories(CRITICAL_MISSING_ITEMS) else null


        // endregion

        // region Ordered items
        val orderedItemsByLocation = mutableMapOf<Location, MutableList<OrderReviewItem>>()

        for (orderItemEntity in orderedItems) {
            val product = orderItemEntity.product

            if (product == null) {
                continue
            }

            val bestLocationItem = product.bestLocationItem(ProductMeasureType.Case)
            if (bestLocationItem == null) {
                ZYLog.log("NO BEST LOCATION ITEM for Product: %s: %s", product.key, product.name)
                continue
            }

            val reviewItem = OrderReviewItem(orderItemEntity)
            reviewItem.locationItem = bestLocationItem

            val list = orderedItemsByLocation[bestLocationItem.location]
            if (list != null) {
                list.add(reviewItem)
            }
            else {
                orderedItemsByLocation[bestLocationItem.location] = mutableListOf(reviewItem)
            }

            // The flag is shared with the critical loop above, so one positioned product in either
            // section decides the comparator for every subsection.
            if (!hasAtLeastOnePositionedProduct && product.orderPosition != 0.0) {
                hasAtLeastOnePositionedProduct = true
            }
        }
        // endregion
        val comparator = FunctionComparator(if (sorting == ItemSorting.locationByPosition)
            (if (hasAtLeastOnePositionedProduct) OrderManager::sortOrderItemsByProductOrderPosition else OrderManager::sortOrderItemsByLocationItemPosition)
        else OrderManager::sortOrderItemsByProductName)

        // Add each location as a OrderReviewSubSection to GroupOfCategories
        if (OrderManager.isConsideredForSuggestiveProcessing(order)) {
            // mutableMapOf is a LinkedHashMap, so locations appear in the order they were first
            // met. Each subsection is added to its group before its items are added through it.
            val return_list = missingItemsByLocation.map {
                (k, v) ->
                Pair(OrderReviewSubSection(k.key, k.name, comparator), v)
            }
            return_list.forEach {
                pair ->
                criticalItemsSection?.add(pair.first)
                pair.second.forEach { pair.first.add(it) }
            }
        }
        // The ordered section is always created, even when it is empty, so
        // listModel.orderedSection is never left from an older grouping.
        val orderedItemsSection: SectionGroup<OrderReviewSubSection> = GroupOfCategories(ORDERED_ITEMS_SUMMARY)
        orderedItemsByLocation.map {
            (k, v) ->
            Pair(OrderReviewSubSection(k.key, k.name, comparator), v)
        }.forEach {
            pair ->
            orderedItemsSection.add(pair.first)
            pair.second.forEach { pair.first.add(it) }
        }

        listModel.criticalMissingSection = criticalItemsSection
        listModel.orderedSection = orderedItemsSection
    }

    /**
     * Flat grouping: the sections hold review items directly, with no subsections and no
     * comparator, so EndUpdateQuantity moves rows through its else branch. Items keep the order of
     * order.items.
     */
    private fun groupByName() {
        val order = RealmService.getInstance().find("id", orderId, Order::class.java)

        // Typed as SectionGroup so the null case fits. It uses OrderReviewSection rather than
        // GroupOfCategories.
        val criticalItemsSection: SectionGroup<OrderReviewItem>? = if (OrderManager.isConsideredForSuggestiveProcessing(order)) OrderReviewSection(CRITICAL_MISSING_ITEMS) else null
        val orderedItemsSection = OrderReviewSection(ORDERED_ITEMS_SUMMARY)

        for (item in order.items) {
            if (item.orderQuantity == 0.0) {
                if(OrderManager.isConsideredForSuggestiveProcessing(order) && item.isCriticalForOrdering()) {
                    criticalItemsSection?.add(OrderReviewItem(item))
                }
            }
            else {
                orderedItemsSection.add(OrderReviewItem(item))
            }
        }

        listModel.orderedSection = orderedItemsSection
        listModel.criticalMissingSection = criticalItemsSection
    }

    /**
     * The sorting is stored in the header first, so endSearch regroups with the last choice.
     * Sortings other than the four listed leave the previous sections untouched.
     */
    private fun groupBy(sorting: ItemSorting, from: String) {
        ZYLog.log("OrderReviewModel:" + sorting.displayName() + ", from = " +  from)
        listModel.sectionHeader.sortingBy = sorting
        when (sorting) {
            ItemSorting.name -> groupByName()
            ItemSorting.category -> groupByCategory()
            ItemSorting.locationByName, ItemSorting.locationByPosition -> groupByLocation(sorting)
            else -> {}
        }
    }


    /**
     * The Bundle goes to onConfirmed observers. originalOrderStatusCode is only put when it is not
     * null, so a reader must treat a missing key as no code. PONumber comes from the summary,
     * which UpdatePoNumber keeps in step with Realm.
     */
    fun confirm() {
        val bundle = Bundle().apply {
            putBoolean("directOrderSubmissionSupported", isDirectOrderSubmissionSupported)
            putInt("orderId", orderId)
            originalOrderStatusCode?.let { putInt("originalOrderStatusCode", it) }
            putBoolean("showPricing", showPricing)
            putBoolean("includeItemsWithZeroQuantity", includeItemsWithZeroQuantity)
            putString("emailSubject", emailsParameters.subject)
            putString("emailMessageBody", emailsParameters.body)
            putString("emailAttachments", emailsParameters.attachmentFilePath)
            putString("PONumber", listModel.sectionSummary.poNumber)
        }
        // Logs the stored order as it is at confirmation.
        RealmService.getInstance().find("id", orderId, Order::class.java).log()
        // Clearing the flag makes restoreOrderBudgetStatus a no-op, so the budget code written by
        // updateOrderBudgetStatus is kept.
        didNotConfirmOrder = false
        _onConfirmed.value = Event(Pair(isModified, bundle))
    }

    /**
     * After this, onConfirmed reports false until the next committed edit.
     */
    fun resetModify() {
        isModified = false
    }

    /**
     * Search drops the sectioned view: the header is disabled, the lock is pushed with
     * UpdateLockHeader, and only then is the flat list swapped in and refreshed.
     */
    fun startSearch() {
        listModel.searchMode.value = true
        listModel.sectionHeader.isEnabled = false
        listModel.updateAdapter.value = Event(AdapterAction.UpdateLockHeader)
        // This assigns the same list instance. filter replaces it with a new list, so
        // baseSortedListingItems itself is never changed.
        listModel.filteredReviewItems = baseSortedListingItems
        listModel.updateAdapter.value = Event(AdapterAction.RefreshAll)
    }

    fun filter(name: String) {
        // Does nothing unless startSearch set searchMode to true; a null value counts as not
        // searching.
        if (listModel.searchMode.value != true) {
            return
        }

        // update data source
        val newData = mutableListOf<OrderReviewItem>()

        // Matches are collected in baseSortedListingItems order, so results stay sorted by
        // productName.
        for (item in baseSortedListingItems) {
            val product = item.product

            if (product != null) {
                if (ProductManager.isMatchingProduct(product, name)) {
                    newData.add(item)
                }
            }
            else {
                // Zombie Handling: just filter by the info we have
                if (item.productNumber.contains(name, ignoreCase = true) || item.productName.contains(name, ignoreCase = true)) {
                    newData.add(item)
                }
            }
        }

        listModel.filteredReviewItems = newData
        listModel.updateAdapter.value = Event(AdapterAction.RefreshAll)
    }

    /**
     * Regroups from Realm with the last sorting rather than restoring the old sections, so edits
     * made during search land in the right section.
     */
    fun endSearch() {
        listModel.searchMode.value = false
        listModel.sectionHeader.isEnabled = true
        groupBy(listModel.sectionHeader.sortingBy, "endSearch")
        listModel.updateAdapter.value = Event(AdapterAction.RefreshAll)
    }

    /**
     * Marks the order as unconfirmed and writes a freshly computed budget status code inside a
     * Realm write. restoreOrderBudgetStatus undoes this unless confirm runs first.
     */
    fun updateOrderBudgetStatus() {
        didNotConfirmOrder = true

        RealmService.getInstance().update(object : RealmService.OnTransaction {
            override fun onTransactionBody(realm: Realm) {
                val order = RealmService.getInstance().find("id", orderId, Order::class.java)
                order.budgetRequestStatusCode = OrderManager.orderBudgetStatusCode(order)
            }
        })
    }

    fun restoreOrderBudgetStatus() {
        // Restores only when confirm has not run since the last update and an original code was
        // given. null and -1 both skip the restore.
        if (didNotConfirmOrder && originalOrderStatusCode != null && originalOrderStatusCode != -1) {
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm) {
                    val order = RealmService.getInstance().find("id", orderId, Order::class.java)
                    order.budgetRequestStatusCode = originalOrderStatusCode
                }
            })
        }
    }

    /**
     * Returns null when the position does not hold the row kind the action needs, or when the
     * order item is null. Otherwise it returns Unit, including after an alert or prompt ends the
     * action early.
     */
    fun handleInput(input: InputAction): Unit? {
        when (input) {
            is InputAction.StartUpdateQuantity -> {
                val target = listModel.getItem(input.position)

                // Only item rows enter edit mode; on a header row, null is returned and nothing is
                // posted.
                if (target is OrderReviewItem) {
                    // Enter edit mode
                    listModel.updateAdapter.value = Event(AdapterAction.StartEdit(input.position))
                }
                else {
                    return null
                }
            }
            is InputAction.ToggleExpandCollapse -> {
                // Precondition: the position must hold a section header, or this cast throws.
                val target = listModel.getItem(input.position) as SectionGroup<*>

                val newValue = !target.isExpanded
                // Children start on the row after the header, and insideCount is read before the
                // state flips. Example: a header at 4 with insideCount 3 gives start 5 and count
                // 3.
                val start = input.position + 1
                val count = target.insideCount
                target.isExpanded = newValue

                // Update target header's arrow first
                listModel.updateAdapter.value = Event(AdapterAction.UpdateSectionHeader(input.position))
                if (newValue) {
                    listModel.updateAdapter.value = Event(AdapterAction.ExpandSectionItems(start, count))
                }
                else {
                    listModel.updateAdapter.value = Event(AdapterAction.CollapseSectionItems(start, count))
                }
            }
            is InputAction.ToggleExpandCollapseAll -> {
                // Update List Model and recreate flat list
                val willExpand = !listModel.sectionHeader.isExpanded

                // Only the header and the two top sections get the new state; subsections keep
                // their own expanded flags.
                listModel.sectionHeader.isExpanded = willExpand
                listModel.criticalMissingSection?.isExpanded = willExpand
                listModel.orderedSection.isExpanded = willExpand

                listModel.updateAdapter.value = Event(AdapterAction.RefreshAll)
            }
            is InputAction.EndUpdateQuantity -> {
                // See if need to show a warning for empty order
                if (listModel.sectionSummary.totalCaseQuantity == 0.0) {
                    // This check runs before the row is looked up and uses the summary total from
                    // the last commit, so it fires even for a non-item position.
                    _emptyOrderAlert.value = Event(DialogData(resolveString(R.string.empty_order_title), resolveString(R.string.empty_order_message)))
                }

                val target = listModel.getItem(input.position)

                if (target !is OrderReviewItem) {
                    return null
                }

                val orderItem = target.orderItem

                ZYLog.logNoFormat("${orderItem.productName}, ${orderItem.productId}, quantity = ${orderItem.orderQuantity}")

                // Move or keep the item where it is?
                val parent = target.parent

                // A review item with no parent stays where it is.
                if (parent == null) {
                    return Unit
                }

                // A subsection parent means category or location grouping. The else branch handles
                // groupByName, where items sit directly in a section.
                if (parent is OrderReviewSubSection) {
                    val targetCategory = parent

                    val targetSectionGroup = targetCategory.parent // OrderedSection or CriticalMissingSection

                    // The owning group sets the direction: a critical item moves out once its
                    // quantity is positive, and an ordered item moves out once it is back to
                    // exactly zero.
                    if (targetSectionGroup == listModel.criticalMissingSection) {
                        if (target.quantity > 0) {
                            // Remove the target from GroupOfCategories
                            // If target is the last item of targetCategory, remove Category header too
                            if (targetCategory.insideCount > 1) {
                                targetCategory.remove(target)
                                listModel.updateAdapter.value = Event(AdapterAction.RemoveItem(input.position))
                            }
                            else {
                                // For the last item of its subsection, the whole subsection goes.
                                // Two rows are removed starting one above the item; for example, a
                                // header at 9 and the item at 10 removes rows 9 and 10.
                                targetSectionGroup?.remove(targetCategory)
                                // To remove 2 items (header row + self) above the current position
                                listModel.updateAdapter.value = Event(AdapterAction.RemoveItems(input.position - 1, 2))
                            }

                            // This cast relies on the ordered section being a GroupOfCategories,
                            // which the category and location groupings both build.
                            val groupOfCategories = listModel.orderedSection as GroupOfCategories
                            // Add the target to GroupOfCategories
                            // If the targetCategory does not exist, create and fire .AddItems()

                            val targetCategorySection = groupOfCategories.findTargetSubsection(target)
                            // When no matching subsection exists, a new one is created with the
                            // same key, name and comparator.
                            if (targetCategorySection != null) {
                                targetCategorySection.add(target)
                                // It needs to be on visible state
                                if (groupOfCategories.isExpanded && targetCategorySection.isExpanded) {
                                    // No need to refresh header row because only 1 item has been added
                                    val targetAbsolutePosition = listModel.getFlatPosition(target)
                                    // A row event is posted only when the item would be visible.
                                    // Otherwise only the model changes, and a later expand or
                                    // refresh shows the item.
                                    listModel.updateAdapter.value = Event(AdapterAction.AddItem(targetAbsolutePosition))
                                }
                            }
                            else {
                                // Reusing the comparator keeps the new subsection's sort order the
                                // same as the one it came from.
                                val newTargetCategorySection = OrderReviewSubSection(targetCategory.key, targetCategory.name, targetCategory.comparator)
                                newTargetCategorySection.add(target)

                                groupOfCategories.add(newTargetCategorySection)

                                // The groupOfCategories may collapsed or expanded now
                                if (groupOfCategories.isExpanded) {
                                    // No need to refresh header row because a category header row has been added
                                    val newTargetCategorySectionAbsoluteStart = listModel.getFlatPosition(newTargetCategorySection)

                                    // visibleCount rows are inserted, starting at the new
                                    // subsection's header row.
                                    listModel.updateAdapter.value = Event(AdapterAction.AddItems(newTargetCategorySectionAbsoluteStart, newTargetCategorySection.visibleCount))
                                }
                            }
                        }
                    }
                    else if (targetSectionGroup == listModel.orderedSection) {
                        // A quantity that is still non-zero keeps the item where it is.
                        if (target.quantity == 0.0) {
                            if (targetCategory.insideCount > 1) {
                                targetCategory.remove(target)
                                listModel.updateAdapter.value = Event(AdapterAction.RemoveItem(input.position))
                            }
                            else {
                                targetSectionGroup?.remove(targetCategory)
                                // To remove 2 items (header row + self) above the current position
                                listModel.updateAdapter.value = Event(AdapterAction.RemoveItems(input.position - 1, 2))
                            }
                            // Only move to critical missing if and ONLY if it's marked critical
                            if (target.orderItem.isCriticalForOrdering()) {
                                // With suggestive processing off, the critical section is null.
                                // The item then only leaves the ordered section and reappears
                                // after the next regrouping.
                                val targetGroupOfCategoriesSection = listModel.criticalMissingSection as? GroupOfCategories

                                if (targetGroupOfCategoriesSection != null) {
                                    // If the targetCategory does not exist, create and fire .AddItems()
                                    val targetCategorySection = targetGroupOfCategoriesSection.findTargetSubsection(target)
                                    if (targetCategorySection != null) {
                                        targetCategorySection.add(target)

                                        if (targetGroupOfCategoriesSection.isExpanded && targetCategorySection.isExpanded) {
                                            val active = listModel.getFlatPosition(target)
                                            listModel.updateAdapter.value = Event(AdapterAction.AddItem(active))
                                        }
                                    }
                                    else {
                                        val newTargetCategorySection = OrderReviewSubSection(targetCategory.key, targetCategory.name, targetCategory.comparator)
                                        newTargetCategorySection.add(target)

                                        targetGroupOfCategoriesSection.add(newTargetCategorySection)
                                        if (targetGroupOfCategoriesSection.isExpanded) {
                                            val active = listModel.getFlatPosition(newTargetCategorySection)
                                            listModel.updateAdapter.value = Event(AdapterAction.AddItems(active, newTargetCategorySection.visibleCount))
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                else {
                    // In the flat grouping, the parent is matched against each top section to
                    // choose the move.
                    when (parent) {
                        listModel.criticalMissingSection -> {
                            if(target.quantity > 0) {
                                val missingSection = listModel.criticalMissingSection
                                missingSection?.remove(target)
                                listModel.updateAdapter.value = Event(AdapterAction.RemoveItem(input.position))

                                // orderedSection is never null, so the item is always added to the
                                // model, but the row event is posted only while the section is
                                // expanded.
                                listModel.orderedSection.add(target)
                                if (listModel.orderedSection.isExpanded) {
                                    val active = listModel.getFlatPosition(target)
                                    listModel.updateAdapter.value = Event(AdapterAction.AddItem(active))
                                }
                            }
                        }
                        listModel.orderedSection -> {
                            if (target.quantity == 0.0) {
                                val orderedSection = listModel.orderedSection
                                orderedSection.remove(target)
                                listModel.updateAdapter.value = Event(AdapterAction.RemoveItem(input.position))

                                // If ordered this item with critical for ordering, move it back to critical section
                                if (target.orderItem.isCriticalForOrdering()) {
                                    // Critical items go back only when a critical section exists.
                                    // Otherwise the row disappears until the next regrouping.
                                    val missingSection = listModel.criticalMissingSection
                                    if (missingSection != null) {
                                        missingSection.add(target)
                                        if (missingSection.isExpanded) {
                                            val active = listModel.getFlatPosition(target)
                                            listModel.updateAdapter.value = Event(AdapterAction.AddItem(active))
                                        }
                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            is InputAction.ChangeGrouping -> {
                // Rebuilds from Realm and stores the new sorting in the header, so endSearch keeps
                // it.
                groupBy(input.newGrouping, "ChangeGrouping")

                listModel.updateAdapter.value = Event(AdapterAction.RefreshAll)
            }
            is InputAction.WillUpdateQuantity -> {
                val item = listModel.getItem(input.position)

                if (item !is OrderReviewItem) {
                    return null
                }

                val inputOrderItem = item.orderItem

                if (inputOrderItem == null) {
                    return null
                }

                // Only changes not flagged onHand count toward the order. Each is keyed by measure
                // type, and associate lets a later change for the same type replace an earlier
                // one.
                val caseModifiedInput = input.changes.filter { !it.onHand }.associate { it.type to it.newAmount }
                // Because orderQuantity is the number of case, thus we need to convert orderSplitInfoItems to case before validation.
                val splitQty = inputOrderItem.orderSplitInfoItems?.takeIf {
                    // Split totals are used only when the item has split entries and at least one
                    // order change arrived; otherwise splitQty is null.
                    it.isNotEmpty() && caseModifiedInput.isNotEmpty()
                }?.sumOf { info ->
                    // Fall back to the stored quantity when this measure was not changed
                    var quantity = caseModifiedInput[ProductMeasureType.getEnumFromValue(info.type)] ?: info.orderQuantity
                    // Each split quantity is turned into cases by dividing by its caseFactor.
                    // Example: a unit entry changed to 24 with caseFactor 12 and a case entry
                    // stored at 1 with no factor sum to 3.0 cases.
                    if (quantity != null && info.caseFactor != null) {
                        quantity = quantity / info.caseFactor
                    }
                    quantity ?: 0.0
                }

                // orderQuantity is number of case
                val numCases = splitQty ?: (caseModifiedInput[ProductMeasureType.Case] ?: inputOrderItem.orderQuantity)
                val caseQuantity = numCases


                // Get the max exceed case limit, DCCaseLimit is number of case
                val dcCaseLimit = inputOrderItem.dcCaseLimit
                // dcCaseLimit is checked before the catalog limit. An edit above it raises the
                // alert and returns without committing.
                if (dcCaseLimit != null && caseQuantity > dcCaseLimit) {
                    val productName = inputOrderItem.productName ?: resolveString(R.string.this_product)
                    // toInt truncates, so a limit of 12.5 cases is shown as 12.
                    ShowExceedDCCaseLimitAlert(dcCaseLimit.toInt(), productName)
                    return Unit
                }

                // From here, the alert does not exceed DC limit. However, we have to check if the alert exceed the maxCase Limit
                if (caseQuantity > inputOrderItem.caseLimit() && !inputOrderItem.isAboveCaseLimit) {
                    // prompt for over catalog limits
                    promptForCaseLimit(inputOrderItem, caseQuantity, InputAction.DidUpdateQuantity(input.position, input.changes, caseQuantity))
                }
                // The quantity did not exceed the limit set on DC nor DCCatalog
                else {
                    // Reached when the edit is within the catalog limit or the item is already
                    // flagged isAboveCaseLimit, so it commits without a prompt.
                    proceed(input.position, input.changes, caseQuantity)
                }
            }
            is InputAction.DidUpdateQuantity -> {
                // Set before the position is checked, so a DidUpdateQuantity that returns null
                // below still marks the review as modified.
                isModified = true

                val item = listModel.getItem(input.position)

                if (item !is OrderReviewItem) {
                    return null
                }

                val inputOrderItem = item.orderItem

                if (inputOrderItem == null) {
                    return null
                }

                // onHand changes are not written. If every change is onHand, nothing is stored,
                // but prices and the summary are still recomputed.
                val caseModifiedInput = input.changes.filter { !it.onHand }

                RealmService.getInstance().update(object : RealmService.OnTransaction {
                    override fun onTransactionBody(realm: Realm) {
                        if (caseModifiedInput.isNotEmpty()) {
                            // Each change updates the first split entry with the same measure
                            // type; a change with no matching entry is ignored.
                            inputOrderItem.orderSplitInfoItems?.takeIf { it.isNotEmpty() }?.let { splitInfoItems ->
                                for (change in caseModifiedInput) {
                                    splitInfoItems.firstOrNull {
                                        ProductMeasureType.getEnumFromValue(it.type) == change.type
                                    }?.orderQuantity = change.newAmount
                                }
                            }
                            // orderQuantity receives the case total computed in
                            // WillUpdateQuantity, not any single change value.
                            inputOrderItem.orderQuantity = input.orderedQuantity
                        }
                    }
                })
                // Prices are recomputed after the write block, so they read the new quantity.
                OrderManager.updateExtendedPriceWithOrderItem(inputOrderItem)

                // CommitEdit only updates the edited row. Moving the row between sections happens
                // later, on EndUpdateQuantity.
                listModel.updateAdapter.value = Event(AdapterAction.CommitEdit(input.position, input.changes))

                val order = inputOrderItem.order
                OrderManager.updateTotalPriceForOrder(order, false)

                // Recalculate Section Header Summary
                val totalCaseQuantity = OrderManager.totalCasesWithOrder(order)
                val totalPrice: Double? = if (showPricing) order.totalPrice else null
                val orderOverBudget = order.totalPrice > order.budget()
                val totalDiscount = order.totalDiscountAmount

                ZYLog.log("Modified orderQuantity to: %s, item %s", inputOrderItem.orderQuantity, inputOrderItem.productName)

                // The summary is updated in place as well as sent in UpdateSummary, so the next
                // EndUpdateQuantity empty-order check sees the new total.
                listModel.sectionSummary.totalCaseQuantity = totalCaseQuantity
                listModel.sectionSummary.totalPrice = totalPrice
                listModel.sectionSummary.totalDiscount = totalDiscount
                listModel.sectionSummary.isOverBudget = orderOverBudget

                listModel.updateAdapter.value = Event(AdapterAction.UpdateSummary(totalCaseQuantity, totalPrice, totalDiscount, orderOverBudget))
            }
            is InputAction.UpdatePoNumber -> {
                // Both the summary and Realm get the new PO number, so confirm's Bundle carries it
                // even if no quantity changes.
                listModel.sectionSummary.poNumber = input.poNumber
                RealmService.getInstance().update(object : RealmService.OnTransaction {
                    override fun onTransactionBody(realm: Realm) {
                        val order = RealmService.getInstance().find("id", orderId, Order::class.java)
                        order.purchaseOrderNumber = input.poNumber
                    }
                })
            }
        }
        // Every handled action ends here with Unit, including expand, collapse and regroup.
        return Unit
    }
}
