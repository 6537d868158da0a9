/*
 * Builds the flat, sectioned row list for an inventory screen: a title row, an optional filter
 * row, then product sections and a grand total. generateGroupings picks the layout from whether
 * the inventory has an invoice and from the sorting in GeneralState. getAt and getSize then
 * flatten the top-level rows, counting each group by its visibleCount. Sections receive this model
 * through setNextTotalPriceAggregator, and the totalPrice setter forwards each value to the
 * grand-total section. attachHistory fills quantity history afterwards, and
 * saveExpanded/restoreExpanded keep expansion state by section key in the shared GeneralState.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.InvoiceDetailSummary
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.inventorylist.models.GeneralState
import com.bridabex.inventoryapp.inventorylist.models.TotalPriceAggregator
import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.inventorylist.models.rows.FilterRow
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListButtonSection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListCategorySection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGrandTotalSection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGrandTotalWithInvoiceSection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGroupSection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListInvoiceOnlySection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListLocationSection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListProductSection
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.inventorylist.models.rows.Row
import com.bridabex.inventoryapp.inventorylist.models.rows.TitleRow
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail
import com.bridabex.inventoryapp.realm.pojos.LocationItem
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.viewmodel.InventoryFilter
import java.util.Date

class InventoryListModel : TotalPriceAggregator {

    /**
     * Ordered top-level rows. A plain row takes one flat position and a group takes its
     * visibleCount. The constructors always put the title row first.
     */
    private val _topLevelSections = mutableListOf<Row>()
    val generalState: GeneralState
    val inventory: Inventory
        get() = generalState.inventory
    /**
     * Returns the same list object typed as read-only, so later additions show through it.
     */
    val topLevelSections: List<Row>
        get() = this._topLevelSections
    /**
     * Assigned only on the invoice path of generateGroupings. Reading it before that, or for an
     * inventory without an invoice, throws UninitializedPropertyAccessException.
     */
    lateinit var allLinkedProductPriceItems: List<ProductPriceRow>

    /**
     * Stays null until setGrandTotalSection runs, and positionOfGrandTotal returns -1 while it is
     * null.
     */
    private var grandTotalSection: InventoryListGrandTotalSection? = null

    /**
     * Starts with the title row. The FilterRow is added only outside search mode, so a search-mode
     * model begins with a size of 1.
     */
    constructor(generalState: GeneralState) {
        this.generalState = generalState
        this._topLevelSections.add(TitleRow(inventory.fullName()))
        if (!this.generalState.searchMode) {

            this._topLevelSections.add(
                FilterRow(
                    generalState.sorting,
                    generalState.filtering
                )
            )
        }



    }

    /**
     * Delegates first, so the given rows are appended after the title and filter rows.
     */
    constructor(generalState: GeneralState, topLevelSections: List<Row>) : this(generalState) {
        this._topLevelSections.addAll(topLevelSections)

    }

    /**
     * A value set before any grand-total section exists is kept here and applied later by
     * setGrandTotalSection.
     */
    override var totalPrice: Double = 0.0
        set(value) {
            field = value
            grandTotalSection?.setTotalPrice(value)
        }

    /**
     * The index i is a position in the top-level list, not a flat position, and it must lie
     * between 0 and the current top-level count. Linking to this aggregator can be turned off.
     */
    fun add(group: AbstractGroup<*>, i: Int, useTotalPriceAggregator: Boolean = true) {
        if (useTotalPriceAggregator) {
            group.setNextTotalPriceAggregator(this)
        }
        _topLevelSections.add(i, group)
    }

    /**
     * Collects the items of every product section found by allSections. Any section keyed
     * invoiceOnlySectionKey is skipped.
     */
    fun allProductPriceRows(): MutableList<ProductPriceRow> {
        val rows = mutableListOf<ProductPriceRow>()
        allSections().forEach {
            if (it is InventoryListProductSection) {
                if (it.key != invoiceOnlySectionKey) {
                    rows.addAll(it.items)
                }
            }
        }
        return rows
    }

    /**
     * Walks only two levels: each top-level group, followed by its direct group children. Groups
     * nested deeper are not returned.
     */
    fun allSections(): MutableList<AbstractGroup<*>> {
        val sections = mutableListOf<AbstractGroup<*>>()

        _topLevelSections.forEach { row ->
            if (row is AbstractGroup<*>) {
                sections.add(row)
                row.items.forEach { child ->
                    if (child is AbstractGroup<*>) {
                        sections.add(child)
                    }
                }
            }
        }

        return sections
    }

    /**
     * For each product row, resolves the product and its optional inventory location item from
     * Realm. It computes the quantity history limited to that item's location, or none when there
     * is no item. It then recomputes the abnormal flag from that history.
     */
    private fun applyToItems(
        pastHistoryDates: List<Date>,
        inventoryPastHistoryLookup: Map<Date, Map<String, HistoryItemsManager.InventoryCaseInfo>>
    ) {

        allSections().forEach { section ->
            if (section is InventoryListProductSection) {
                section.items.forEach { item ->
                    val product =
                        RealmService.getInstance()
                            .find("id", item.productId, Product::class.java) as Product
                    val inventoryLocationItem: LocationItem? =
                        if (item.inventoryLocationItemId != null) RealmService.getInstance()
                            .find(
                                "id",
                                item.inventoryLocationItemId,
                                LocationItem::class.java
                            ) as LocationItem?
                        else null
                    val history = HistoryItemsManager.quantityHistoryForProduct(
                        product,
                        pastHistoryDates,
                        inventoryPastHistoryLookup,
                        inventoryLocationItem?.location
                    )
                    item.quantityHistory = history

                    // Must follow the history assignment because the abnormal check reads
                    // quantityHistory.
                    updateAbnormalQuantity(item)
                }
            }
        }

    }

    /**
     * Attaches history to every product row synchronously and only then runs block, so block sees
     * the updated rows.
     */
    fun attachHistory(
        pastHistoryDates: List<Date>,
        inventoryPastHistoryLookup: Map<Date, Map<String, HistoryItemsManager.InventoryCaseInfo>>,
        block: () -> Unit
    ) {
        applyToItems(pastHistoryDates, inventoryPastHistoryLookup)
        block()
    }

    /**
     * Buckets rows by category key, creating each section on first use. Rows with no category
     * share one "NoCategory" section whose category is null. For example, rows in categories A,
     * none and A yield two sections.
     */
    private fun makeCategorySections(
        allProducts: List<ProductPriceRow>,
    ): List<InventoryListCategorySection> {
        val mapping = mutableMapOf<String, InventoryListCategorySection>()

        allProducts.forEach { item ->
            val category = item.product.category
            val key = category?.let {
                // Side effect: the row's categoryId is set only when a category exists. Otherwise
                // it is left as it was.
                item.categoryId = it.id
                it.key
            } ?: "NoCategory"
            val sectionRow = mapping[key]
            if (sectionRow != null) {
                sectionRow.add(item)
            } else {
                val section = InventoryListCategorySection(key, category)
                section.add(item)
                mapping[key] = section
            }
        }
        // Sections are sorted by category name, then the rows within each section by product name,
        // both ignoring case.
        val result = mapping.values.toMutableList()
        result.sortWith(CategorySectionNameComparator.instance)
        result.forEach {
            it.sortItemsWith(ProductPriceRowNameComparator.instance)
        }
        return result
    }

    /**
     * Groups rows into one section per location key, then orders sections and rows by
     * generalState.sorting.
     */
    private fun makeLocationSections(items: List<ProductPriceRow>): List<InventoryListLocationSection> {
        val mapping = mutableMapOf<String, InventoryListLocationSection>()

            items.forEach {
            // an inventory location item id of 0 means no location item
            val item = if (it.inventoryLocationItemId != 0) RealmService.getInstance()
                .find("id", it.inventoryLocationItemId, LocationItem::class.java)
                    as LocationItem?
            else null
            // A row whose location item or location is missing never starts a section, because the
            // else-if needs a location. Such rows are left out, and the "NoLocation" key never
            // enters the map.
            val loc = item?.location
            val key = loc?.key ?: "NoLocation"
            val sectionRow = mapping[key]
            if (sectionRow != null) {
                sectionRow.add(it)
            } else if (loc != null) {
                val section = InventoryListLocationSection(key, loc)
                section.add(it)
                mapping[key] = section
            }
        }

        val result = mapping.values.toMutableList()
        // Uses display position for locationByPosition and location name for any other sorting.
        result.sortWith { sectionA, sectionB ->
            when (generalState.sorting) {
                ItemSorting.locationByPosition -> LocationManager.orderByDisplayPosition(
                    sectionA.location,
                    sectionB.location
                )
                else -> LocationManager.orderByName(sectionA.location, sectionB.location)
            }
        }
        // Within a section, locationByPosition orders rows by their inventory location item,
        // falling back to product name; any other sorting orders by product name only.
        result.forEach {
            it.sortItemsWith { itemA, itemB ->
                when (generalState.sorting) {
                    ItemSorting.locationByPosition -> this.orderProductPriceItemsByInventoryLocationItem(
                        itemA,
                        itemB
                    )
                    else -> this.orderProductPriceItemsByName(itemA, itemB)
                }
            }
        }
        return result

    }

    /**
     * Compares the best location items recorded in bestLocationItemId. When both resolve to null,
     * the BothNullClosure falls back to product name order.
     */
    private fun orderProductPriceItemsByBestLocationItem(
        a: ProductPriceRow,
        b: ProductPriceRow
    ): Int {
        val locationItemA =
            RealmService.getInstance()
                .find("id", a.bestLocationItemId, LocationItem::class.java) as LocationItem?
        val locationItemB =
            RealmService.getInstance()
                .find("id", b.bestLocationItemId, LocationItem::class.java) as LocationItem?
        return LocationManager.orderOptionalLocationItems(
            locationItemA,
            locationItemB,
            LocationManager.BothNullClosure {
                orderProductPriceItemsByName(
                    a,
                    b
                )
            })
    }

    /**
     * Same as the best-location comparison, but it resolves inventoryLocationItemId instead.
     */
    private fun orderProductPriceItemsByInventoryLocationItem(
        a: ProductPriceRow,
        b: ProductPriceRow
    ): Int {
        val locationItemA =
            RealmService.getInstance()
                .find(
                    "id",
                    a.inventoryLocationItemId,
                    LocationItem::class.java
                ) as LocationItem?
        val locationItemB =
            RealmService.getInstance()
                .find(
                    "id",
                    b.inventoryLocationItemId,
                    LocationItem::class.java
                ) as LocationItem?
        return LocationManager.orderOptionalLocationItems(
            locationItemA,
            locationItemB,
            LocationManager.BothNullClosure {
                orderProductPriceItemsByName(
                    a,
                    b
                )
            })
    }

    /**
     * Each call reads both products from Realm by productId, so sorting n rows does about 2·n·log
     * n lookups.
     */
    private fun orderProductPriceItemsByName(
        a: ProductPriceRow,
        b: ProductPriceRow
    ): Int {
        val productA =
            RealmService.getInstance()
                .find("id", a.productId, Product::class.java) as Product
        val productB =
            RealmService.getInstance()
                .find("id", b.productId, Product::class.java) as Product
        return productA.name.compareTo(productB.name, ignoreCase = true)
    }

    /**
     * Appends sections after the existing rows, so each call adds a fresh set of sections.
     */
    fun generateGroupings() {

        val typeFeatures = inventory.typeFeatures()
        val store = inventory.store
        val isPOSConfigured = store?.isPOSConfigured ?: false
        val templateWISROption = inventory.assignedTemplate().isIgnoreWISR
        // Non-WISR products are included when the template's isIgnoreWISR is true and the store
        // has POS configured. Otherwise they are included only when the type's default filter
        // ordering is All. For example, ignore=true with POS=false falls through to the
        // filteringDefault check.
        val includeNonWisr =
            if (templateWISROption != null && templateWISROption && isPOSConfigured) {
                true
            } else {
                typeFeatures.filteringDefault == InventoryFilter.InventoryFilterOrdering.All
            }

        // Invoice layout: the sections are invoice items, inventory only, disabled, invalid
        // configuration and new/changed. Each is shown only if non-empty, followed by the grand
        // total and the buttons row.
        inventory.invoice?.let { invoice ->
            val mainSection =
                InventoryListGroupSection(
                    groupSectionKey,
                    resolveString(R.string.inventory_invoice_items)
                )
            // Each section gets this model as its next aggregator so its totals can reach
            // totalPrice.
            mainSection.setNextTotalPriceAggregator(this)

            val inventoryOnlySection =
                InventoryListProductSection(
                    inventoryOnlyProductSectionKey,
                    resolveString(R.string.inventory_only_items),
                    false
                )
            inventoryOnlySection.setNextTotalPriceAggregator(this)

            val disabledSection =
                InventoryListProductSection(
                    disabledProductSectionKey,
                    resolveString(R.string.disabled_items),
                    true
                )
            disabledSection.setNextTotalPriceAggregator(this)

            val invalidSection =
                InventoryListProductSection(
                    invalidItemsConfigurationSectionKey,
                    resolveString(R.string.invalid_configuration),
                    false,
                    false
                )
            invalidSection.setNextTotalPriceAggregator(this)

            val invoiceOnlyToDoSection =
                InventoryListInvoiceOnlySection(
                    invoiceOnlySectionKey,
                    resolveString(R.string.new_changed_items)
                )
            invoiceOnlyToDoSection.setNextTotalPriceAggregator(this)

            val grandTotalSection =
                InventoryListGrandTotalWithInvoiceSection(
                    grandTotalSectionKey,
                    resolveString(R.string.total)
                )
            // The invoice total comes from the invoice itself and is held separately from the
            // running totalPrice.
            grandTotalSection.setInvoiceTotalPrice(invoice.totalAmount)

            // Fills every section before the emptiness checks below decide which ones to show.
            this.prepareProductPriceInfoWithInvoice(
                inventory,
                mainSection,
                inventoryOnlySection,
                disabledSection,
                invalidSection,
                invoiceOnlyToDoSection,
                generalState.sorting,
                generalState.filtering,
                includeNonWisr
            )


            // Registered before being added, so it immediately receives the current totalPrice.
            setGrandTotalSection(grandTotalSection)

            // Only non-empty sections are added, always in this fixed order.
            if (mainSection.items.isNotEmpty()) {
                this._topLevelSections.add(mainSection)
            }
            if (inventoryOnlySection.items.isNotEmpty()) {
                this._topLevelSections.add(inventoryOnlySection)
            }
            if (disabledSection.items.isNotEmpty()) {
                this._topLevelSections.add(disabledSection)
            }
            if (invalidSection.items.isNotEmpty()) {
                this._topLevelSections.add(invalidSection)
            }
            if (invoiceOnlyToDoSection.items.isNotEmpty()) {
                this._topLevelSections.add(invoiceOnlyToDoSection)
            }

            this._topLevelSections.add(grandTotalSection)

            // The buttons row is always the last row of the invoice layout.
            this._topLevelSections.add(InventoryListButtonSection("buttons", "buttons"))

        } ?: run {

            // No-invoice layout. Category sorting nests category sections in a group, and location
            // sortings nest location sections in a group. Name sorting gives one flat product
            // section.
            val mainSection =
                when (generalState.sorting) {
                    ItemSorting.category -> {
                        val result = InventoryListGroupSection(
                            inventoryItemsSectionKey,
                            resolveString(R.string.inventory_items)
                        )

                        // One row per product, keyed by product key, with the case total over all
                        // locations.
                        val items = productPriceItemLookup(
                            inventory,
                            generalState.filtering,
                            includeNonWisr
                        ).values
                        result.update(makeCategorySections(items.toMutableList()))
                        result
                    }
                    ItemSorting.locationByName, ItemSorting.locationByPosition -> {
                        val result = InventoryListGroupSection(
                            inventoryItemsSectionKey,
                            resolveString(R.string.inventory_items)
                        )

                        // One row per product per location item, so a product kept in two
                        // locations gives two rows.
                        val items = productPriceItemArrayWithInventory(
                            inventory,
                            generalState.filtering,
                            includeNonWisr
                        )
                        result.update(makeLocationSections(items))
                        result
                    }
                    ItemSorting.name -> {
                        val result = InventoryListProductSection(
                            inventoryItemsSectionKey,
                            resolveString(R.string.inventory_items),
                            true
                        )
                        val lookup = productPriceItemLookup(
                            inventory,
                            generalState.filtering,
                            includeNonWisr
                        )
                        // The map's values have no useful order, so they are sorted by product
                        // name here.
                        val list = lookup.values.toMutableList()
                        list.sortWith(ProductNameRowComparator.instance)
                        result.update(list)
                        result
                    }
                }

            val grandTotal =
                InventoryListGrandTotalSection(grandTotalSectionKey, resolveString(R.string.total))
            // The grand total is registered first so it shows the current totalPrice. It is then
            // appended right after the main section.
            mainSection?.let {
                setGrandTotalSection(grandTotal)
                it.setNextTotalPriceAggregator(this)


                this._topLevelSections.add(it)
                this._topLevelSections.add(grandTotal)

            }
        }

    }

    /**
     * Maps a flat position to a row by walking the top-level rows. It subtracts each group's
     * visibleCount, or 1 for a plain row, then asks the group that holds the position. Example:
     * title, filter, then a group with visibleCount 5; position 4 becomes getAt(2) on that group.
     * A negative position, or one ≥ getSize(), throws.
     */
    fun getAt(position: Int): Row {
        var pos = position
        this._topLevelSections.forEach {
            if (it is AbstractGroup<*>) {
                if (pos in 0 until it.visibleCount) {
                    return it.getAt(pos)
                }
                pos -= it.visibleCount
            } else {
                if (pos == 0) {
                    return it
                }
                pos -= 1
            }
        }
        throw IndexOutOfBoundsException("FlatPosition $position out of bounds exceptions ${getSize()}")
    }

    /**
     * Counts the total flat rows the same way getAt walks them.
     */
    fun getSize(): Int {
        var sum = 0
        this._topLevelSections.forEach {
            sum += if (it is AbstractGroup<*>) {
                it.visibleCount
            } else {
                1
            }
        }
        return sum
    }

    /**
     * Only the invoice layout creates a group with groupSectionKey, so this is null for the other
     * layouts unless such a row was passed in.
     */
    fun mainGroup(): InventoryListGroupSection? {
        return this._topLevelSections.filterIsInstance<InventoryListGroupSection>()
            .firstOrNull { it.key == groupSectionKey }
    }

    /**
     * Starts at the last flat index and walks the top-level rows backwards, subtracting each row's
     * size until it meets the grand total. It returns the index of the grand total's last flat
     * row. Example: with size 10 and one single-row entry after it, the result is 9 − 1 = 8.
     */
    fun positionOfGrandTotal(): Int {
        var pos = grandTotalSection ?: return -1
        var result = getSize() - 1
        for (secOrItem in this._topLevelSections.asReversed()) {
            if (secOrItem == pos) {
                return result
            } else {
                result -= if (secOrItem is AbstractGroup<*>) secOrItem.visibleCount else 1
            }
        }
        return -1
    }

    /**
     * Expands sections whose key is in expandedKeys and collapses all others, including sections
     * with a null key.
     */
    fun restoreExpanded() {
        allSections().forEach {
            it.setExpanded(generalState.expandedKeys.contains(it.key))
        }
    }

    /**
     * Replaces expandedKeys with the keys of the currently expanded sections and drops null keys.
     * Pair it with restoreExpanded after a rebuild so sections with the same keys regain their
     * state.
     */
    fun saveExpanded() {
        generalState.expandedKeys.clear()
        generalState.expandedKeys.addAll(allSections().filter {
            it.isExpanded()
        }.map { it.key }.filterNotNull())
    }

    /**
     * Builds one row per location item for each product in productSet, in location
     * display-position order. Each row carries the case total for that location only.
     */
    private fun productPriceItemArrayWithInventory(
        inventory: Inventory,
        filtering: InventoryListItemFiltering,
        includeNonWisr: Boolean
    ): List<ProductPriceRow> {
        val result = mutableListOf<ProductPriceRow>()
        productSet(inventory, filtering, includeNonWisr).forEach { p ->

            val locationItems =
                ProductManager.orderedLocationItemsByLocationDisplayPosition(p)

            // Every row of a product shares the full list of that product's location item ids.
            val itemIds = locationItems.map { it.id }.toList()

            // Products without any location item produce no rows.
            if (locationItems.isEmpty()) {
                return@forEach
            }

            locationItems.forEach {
                // A location flagged looseOnly is skipped for products that have children.
                it.location.flags?.let { flags ->
                    if (flags.contains("looseOnly") && !(p.children.isEmpty())) {
                        return@forEach
                    }
                }

                // Matches by product key and location key, not by location item id.
                val foundInInventory = inventory.inventoryItems.firstOrNull { i ->
                    i.productKey == p.key && i.locationItem?.location?.key == it.location.key
                } != null

                // Under InventoryItemsOnly, locations with no counted inventory item for the
                // product are skipped.
                if (filtering == InventoryListItemFiltering.InventoryItemsOnly && !foundInInventory) {
                    return@forEach
                }
                val cases =
                    InventoryManager.caseTotal(inventory, p, it.location)
                val row = ProductPriceRow(inventory, p, cases)
                row.locationItemIds = itemIds
                row.updateExtendedPrice()
                row.inventoryLocationItemId = it.id
                row.selectedLocationItemId = it.id

                result.add(row)
            }
        }

        return result
    }

    /**
     * Distributes invoice-linked rows into the main, invalid and disabled sections. Every product
     * that gets a linked or disabled row is removed from productSet, so the products left over
     * become inventory-only rows.
     */
    private fun prepareProductPriceInfoWithInvoice(
        inventory: Inventory,
        mainSection: InventoryListGroupSection,
        inventoryOnlySection: InventoryListProductSection,
        disabledSection: InventoryListProductSection,
        invalidSection: InventoryListProductSection,
        invoiceDetailNoItems: InventoryListInvoiceOnlySection,
        sorting: ItemSorting,
        filtering: InventoryListItemFiltering,
        includeNonWisr: Boolean
    ) {
        val invInfo = InventoryManager.inventoryInvoiceInfoForInventory(inventory)
        val productSet =
            productSet(inventory, filtering, includeNonWisr)
        val linkedItems = mutableListOf<ProductPriceRow>()

        // Inventory items that carry invoice details become linked rows.
        invInfo.itemsWithInvoiceDetail.forEach {
            val row = productPriceItemFromInventory(inventory, it)
            row?.let { ppi ->
                linkedItems.add(ppi)
                productSet.remove(ppi.product)
            }
        }
        // A parent whose children have disabled links becomes one "multiple" row. The parent and
        // every child product are removed from productSet so none of them also appear as
        // inventory-only.
        invInfo.parentsWithDisabledLinkChildren.forEach { info ->
            val product = info.parentProduct
            val cases = InventoryManager.caseTotal(inventory, product)
            val netPrice = inventory.netPrice(product)
            // Must run before info.quantity is read.
            info.computeQuantityAndNetPriceWithInventory(inventory)
            val quantity = info.quantity
            val row = ProductPriceRow(
                inventory,
                product,
                cases,
                netPrice,
                quantity,
                "multiple"
            )
            linkedItems.add(row)
            productSet.remove(product)
            info.childInventoryProductItemSet.forEach { childInvProdItem ->
                childInvProdItem.product?.let { productSet.remove(it) }
            }
        }
        // Stored before filtering, so it holds every linked row whatever the reconciled filter is.
        this.allLinkedProductPriceItems = linkedItems

        // Reconciled means caseTotal exactly equals invoiceQuantity; for example, 4.0 and 4.0
        // match but 3.5 and 4.0 do not. All other filters keep every linked row.
        val ret =
            when (filtering) {
                InventoryListItemFiltering.InvoiceReconciled -> linkedItems.filter { it.caseTotal == it.invoiceQuantity }.toMutableList()
                InventoryListItemFiltering.InvoiceNotReconciled ->
                    linkedItems.filter { it.caseTotal != it.invoiceQuantity }
                        .toMutableList()
                else ->
                    linkedItems
            }
        ret.forEach { ppi ->
            ppi.updateDetails()
        }

        // A row goes to the main section only when its product has a Case best location item.
        // Otherwise it goes to the invalid section with caseTotal 0 and an extended price of
        // invoiceQuantity × netPrice, for example 3 × 12.5 = 37.5.
        when (sorting) {
            ItemSorting.locationByName, ItemSorting.locationByPosition -> {
                val locationSections = mutableMapOf<String, InventoryListLocationSection>()
                ret.forEach { row ->
                    val product =
                        RealmService.getInstance()
                            .find("id", row.productId, Product::class.java) as Product
                    val item = product.bestLocationItem(ProductMeasureType.Case)
                    if (item != null) {
                        // Recorded so orderProductPriceItemsByBestLocationItem can compare rows
                        // later. A best item whose location is null puts the row in no section.
                        row.bestLocationItemId = item.id
                        item.location?.let { location ->
                            var section = locationSections[location.key]
                            if (section != null) {
                                section.add(row)
                            } else {
                                section = InventoryListLocationSection(location.key, location)
                                section.add(row)
                                locationSections[location.key] = section
                            }
                        }

                    } else {
                        row.invoiceQuantity?.let {
                            row.extendedPrice = it * row.netPrice
                        }
                        row.caseTotal = 0.0
                        invalidSection.add(row)

                        ZYLog.log(
                            "NO BEST LOCATION ITEM for Product: %s: %s", *arrayOf(
                                product.key,
                                product.name
                            )
                        )
                    }
                }
                // Sections are sorted by LocationSectionComparator. Rows inside each section are
                // sorted by best location item under locationByPosition, otherwise by product
                // name.
                val sortedLocationSection = ArrayList(locationSections.values)
                sortedLocationSection.sortWith(LocationSectionComparator(sorting))
                sortedLocationSection.forEach {
                    it.sortItemsWith { i, j ->
                        when (sorting) {
                            ItemSorting.locationByPosition -> this.orderProductPriceItemsByBestLocationItem(
                                i,
                                j
                            )
                            else -> this.orderProductPriceItemsByName(i, j)
                        }
                    }
                }
                mainSection.update(sortedLocationSection)

            }
            // In the invoice layout, name sorting also groups rows into category sections.
            ItemSorting.category, ItemSorting.name -> {
                val items = mutableListOf<ProductPriceRow>()
                ret.forEach { row ->
                    val product = RealmService.getInstance()
                        .find("id", row.productId, Product::class.java) as Product
                    val item = product.bestLocationItem(ProductMeasureType.Case)
                    if (item != null) {
                        items.add(row)
                        row.bestLocationItemId = item.id
                    } else {
                        row.invoiceQuantity?.let {
                            row.extendedPrice = it * row.netPrice
                        }
                        row.caseTotal = 0.0
                        invalidSection.add(row)
                        ZYLog.log(
                            "NO BEST LOCATION ITEM for Product: ${product.key}: ${product.name}"
                        )
                    }
                }
                mainSection.update(makeCategorySections(items))
            }
        }

        // The third argument sets the row quantity to the invoice quantity instead of the
        // inventory case total.
        invInfo.disabledItemsWithInvoiceDetail.forEach { di ->
            val row = productPriceItemFromInventory(
                inventory,
                di,
                true
            )
            row?.let {
                disabledSection.add(it)
                productSet.remove(di.product)
            }
        }

        // Every product still in the set becomes an inventory-only row with its case total and net
        // price.
        productSet.forEach { p ->
            val cases = InventoryManager.caseTotal(inventory, p)
            val netPrice = inventory.netPrice(p)
            val row = ProductPriceRow(inventory, p, cases, netPrice)
            inventoryOnlySection.add(row)
        }

        // This comparator looks up each product name from Realm by productId.
        inventoryOnlySection.sortItemsWith(ProductLookupNameComparator.instance)

        // Invoice details with no matching item are added in order of their description.
        invInfo.invoiceDetailWithoutItem.sortedBy { it.itemDescription }.forEach { id ->
            val row = ProductPriceRow(id)
            invoiceDetailNoItems.add(row)
        }

        // Sorts the invalid rows gathered in both sorting branches by product name.
        invalidSection.sortItemsWith(ProductPriceRowDetailNameComparator.instance)

    }

    /**
     * Pushes the current totalPrice at once, so a total reached before registration is not lost.
     */
    private fun setGrandTotalSection(grandTotalSection: InventoryListGrandTotalSection?) {
        this.grandTotalSection = grandTotalSection

        grandTotalSection?.setTotalPrice(this.totalPrice)
    }

    /**
     * When the option is on, the flag comes from HistoryItemsManager.isAbnormalQuantity using the
     * case total and the history. When it is off, the flag is reset to false so no earlier value
     * remains.
     */
    private fun updateAbnormalQuantity(row: ProductPriceRow) {
        if (generalState.showAbnormalQuantity) {
            val product =
                RealmService.getInstance()
                    .find("id", row.productId, Product::class.java) as Product
            ZYLog.log("Product: %s [%s]", *arrayOf(product.name, product.key))
            row.isAbnormalQuantity = HistoryItemsManager.isAbnormalQuantity(
                row.caseTotal,
                row.quantityHistory,
                0.10,
                0.0
            )
            ZYLog.log(
                "  cases: %f, %s",
                row.caseTotal,
                if (row.isAbnormalQuantity) "(Abnormal)" else ""
            )
        } else {
            row.isAbnormalQuantity = false
        }
    }

    companion object {
        /**
         * Builds one row per product, keyed by product key, with the case total over all
         * locations. Products without location items are skipped, and a later product with the
         * same key replaces the earlier row.
         */
        private fun productPriceItemLookup(
            inventory: Inventory,
            filtering: InventoryListItemFiltering,
            includeNonWisr: Boolean
        ): Map<String, ProductPriceRow> {
            val result = mutableMapOf<String, ProductPriceRow>()
            productSet(inventory, filtering, includeNonWisr).forEach { p ->

                val locationItems =
                    ProductManager.orderedLocationItemsByLocationDisplayPosition(p)

                if (locationItems.isEmpty()) {
                    return@forEach
                }

                val itemIds = locationItems.map { it.id }.toMutableList()

                val cases = InventoryManager.caseTotal(inventory, p)
                val row = ProductPriceRow(inventory, p, cases)
                row.locationItemIds = itemIds
                row.updateExtendedPrice()

                val key = p.key
                result[key] = row
            }

            return result
        }

        /**
         * Returns null when the item has no product. The invoice quantity and amount come from the
         * item's invoice details. The row quantity is the invoice quantity when includeNonWisr is
         * true, otherwise the case total of the item's own inventory.
         */
        fun productPriceItemFromInventory(
            inventory: Inventory,
            invProductItem: InventoryProductItem,
            includeNonWisr: Boolean = false
        ): ProductPriceRow? {

            val product = invProductItem.product
            product?.let {
                val netPrice = inventory.netPrice(it)
                // The details are copied into an ArrayList, and that list feeds both the summary
                // and the row.
                val dets = ArrayList<InvoiceDetail>(invProductItem.invoiceDetail)
                val summ = InvoiceDetailSummary(dets)
                val cases = summ.caseTotalsWithProduct(it)
                val invoiceQty = cases.component1()
                val invoiceAmount = cases.component2()
                val itemQuantity = if (includeNonWisr) {
                    invoiceQty
                } else {
                    InventoryManager.caseTotal(invProductItem.inventory, it)
                }
                return ProductPriceRow(
                    inventory,
                    it,
                    itemQuantity,
                    netPrice,
                    invoiceQty,
                    invoiceAmount,
                    summ.number,
                    dets
                )
            }
            return null
        }

        /**
         * The two invoice filters and InventoryItemsOnly start from mainProductSet. Critical uses
         * the enabled critical products and AllItems uses all enabled products. Unless
         * includeNonWisr is true, only isWISR products are kept, and the HashSet removes
         * duplicates.
         */
        fun productSet(
            inventory: Inventory,
            filtering: InventoryListItemFiltering,
            includeNonWisr: Boolean
        ): HashSet<Product> {
            val result = HashSet<Product>()
            var list =
                when (filtering) {
                    InventoryListItemFiltering.InventoryItemsOnly -> inventory.mainProductSet().toMutableList()
                    InventoryListItemFiltering.InvoiceReconciled -> inventory.mainProductSet()
                        .toMutableList()
                    InventoryListItemFiltering.InvoiceNotReconciled -> inventory.mainProductSet()
                        .toMutableList()
                    InventoryListItemFiltering.Critical -> inventory.enabledCriticalProducts
                    InventoryListItemFiltering.AllItems -> inventory.enabledProducts
                }
            if (!includeNonWisr) {
                list =
                    list.filterTo(mutableListOf()) { it.isWISR }
            }
            result.addAll(list)
            return result
        }

        /**
         * Returns the combo product when there is one, otherwise the measure's product, or null
         * when the item has no measure or product.
         */
        private fun mainProduct(item: InventoryItem): Product? {
            val product = item.productMeasure?.product ?: return null
            val comboProduct = product.comboProduct
            return comboProduct ?: product
        }

        /**
         * These keys identify sections for expansion state, for mainGroup and for the invoiceOnly
         * exclusion in allProductPriceRows.
         */
        val groupSectionKey = "group"
        const val grandTotalSectionKey = "grandTotal"
        val inventoryItemsSectionKey = "inventoryItems"
        const val invoiceOnlySectionKey = "invoiceOnly"
        const val inventoryOnlyProductSectionKey = "inventoryOnly"
        const val disabledProductSectionKey = "disabled"
        const val invalidItemsConfigurationSectionKey = "invalidItems"
    }
}
