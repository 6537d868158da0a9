/*
 * Keeps the row model behind a product list adapter. Row 0 is the current location, followed
 * either by one matched-products section or by one section per store location, depending on the
 * sorting, and finally an optional unmatched-tags section. process() sends each product command to
 * an "Original" handler for matched products and a "ForLocation" handler for the location
 * sections, then concatenates their action arrays. Both structures are mutated by every product
 * command, but only the one the current sorting shows yields adapter actions. Positions are
 * derived on the fly from each section's visibleCount, so each handler mutates first and computes
 * positions afterwards.
 */
package com.bridabex.inventoryapp.rfid.models

import android.os.Bundle
import android.util.Log
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.rfid.models.rows.GroupWithScanItems
import com.bridabex.inventoryapp.rfid.models.rows.GroupWithScanProducts
import com.bridabex.inventoryapp.rfid.models.rows.LocationRow
import com.bridabex.inventoryapp.rfid.models.rows.LocationWithScanProductsLocationsRow
import com.bridabex.inventoryapp.rfid.models.rows.Row
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.rfid.models.rows.Sorting
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.ProductAdapter
import com.bridabex.inventoryapp.rfid.scanInventory.adapters.ProductTagAdapter
import java.text.DecimalFormat
import java.util.NoSuchElementException

/**
 * Built from an inventory, the location first shown at row 0, and a SharedState whose sorting and
 * expanded flags seed every section; the init block queries Realm through
 * RealmService.getmRealm().
 */
class ProductModel(
    inventory: Inventory,
    defaultLocation: Location,
    sharedState: SharedState
) {

    /**
     * Formats totals and quantities for titles with at most two decimals and none forced, so 3.0
     * prints as 3, 2.5 as 2.5 and 2.456 as 2.46.
     */
    val quantityNumberFormatter = DecimalFormat().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = 0
    }

    /**
     * Row at adapter position 0. changeLocation replaces it, and its id selects the group shown at
     * position 1 when every location section is empty.
     */
    private var locationRow: LocationRow = LocationRow(defaultLocation)

    /**
     * Matched-products section, shown only when sorting is not Location. Its header is at position
     * 1, so its product i sits at 2 + i in the handlers below.
     */
    val matchedProducts = GroupWithScanProducts(inventory.scanProductLocationItems).apply {
        expanded = sharedState.expandedProducts
    }
    /**
     * Stays null until at least one unmatched item exists, and AddOrUpdateUnmatched creates it
     * lazily. While it is null, getAt throws for any position past the product sections.
     */
    var unmatchedTags: GroupWithScanItems? = null

    /**
     * One section per store location, in display-position order. A section's header position is 1
     * plus the visibleCount of every earlier section, which each ForLocation handler recomputes.
     */
    val locationRows: MutableList<LocationWithScanProductsLocationsRow> = mutableListOf()

    /**
     * Seeded from the shared state and changed only by apply(); every position formula branches on
     * it.
     */
    private var sorting: Sorting = sharedState.sorting

    val currentSorting: Sorting
        get() = sorting

    init {
        val sessions = inventory.scanSessions

        // For each scan session of the inventory, collects the scan items whose productLocation is
        // null. One query runs per session, and results are appended in session order.
        val unmatchedItems = mutableListOf<ScanItem>().apply {
            sessions.forEach {
                val query = RealmService.getmRealm()
                    .where(ScanItem::class.java)
                    .equalTo("scanSession.id", it.id)
                    .isNull("productLocation")
                addAll(query.findAll())
            }
        }
        // With no such items the section stays null rather than becoming an empty group, so
        // getVisibleCount adds nothing for it.
        if (unmatchedItems.isNotEmpty()) {
            unmatchedTags =
                GroupWithScanItems(unmatchedItems).apply { expanded = sharedState.expandedUnmatched }
        }

        // Locations come from the current store, not from the inventory. Each section gets the
        // inventory to fill itself and starts expanded if its id is in the shared state's expanded
        // set.
        val locations = LocationManager.sortedLocationsByDisplayPosition(StoreManager.currentStore())
        locationRows.addAll(locations.map {
            LocationWithScanProductsLocationsRow(inventory, it).apply {
                expanded = sharedState.expandedLocationSections.contains(id)
            }
        })
        // Sorts the lists just built, so the initial order matches the shared sorting.
        apply(sorting)
    }

    /**
     * Stores the new sorting and re-sorts matched products and every location section with its
     * comparator, but leaves the unmatched tags in their order. Unlike the other mutators, it
     * returns no adapter actions.
     */
    fun apply(sorting: Sorting) {
        this.sorting = sorting
        this.matchedProducts.items.sortWith(Comparator(sorting::comparator))
        this.locationRows.forEach {
            it.items.sortWith(Comparator { sb1, sb2 -> sorting.comparator(sb1, sb2) })
        }
    }

    /**
     * Replaces row 0 and always asks for it to be redrawn. Under Location sorting with no visible
     * location rows, position 1 shows the group of the current location (see getAt), so that row
     * is redrawn too.
     */
    fun changeLocation(location: Location): List<ProductAdapter.Action> {
        locationRow = LocationRow(location)
        val result = mutableListOf<ProductAdapter.Action>(
            ProductAdapter.Action.Update(0)
        )
        if (sorting == Sorting.Location && areLocationsEmpty()) {
            result.add(ProductAdapter.Action.Update(1))
        }
        return result
    }

    /**
     * Maps a flat adapter position to a row. Example under another sorting with matched
     * visibleCount 4: position 0 is the location row, 1 to 4 are matchedProducts.getAt(0..3), and
     * 5 becomes unmatchedTags.getAt(0).
     */
    fun getAt(position: Int): Row {
        if (position == 0) {
            return locationRow
        }
        var offset = 1
        if (sorting == Sorting.Location) {
            // With every location section empty, position 1 shows the selected location's group
            // and everything after it shifts by one. groupForLocation throws
            // NoSuchElementException if that id is not among the store's locations.
            if (areLocationsEmpty()) {
                if (position == 1) {
                    return groupForLocation(locationRow.id)
                }
                offset += 1
            }
            // Accumulates visibleCount across sections. For example, counts 3 and 2 put section
            // one at 1 to 3 and section two at 4 to 5, so position 5 is read as that section's
            // index 1.
            for (group in locationRows) {
                if (position < offset + group.visibleCount) {
                    return group.getAt(position - offset)
                }
                offset += group.visibleCount
            }
        } else {
            if (position < 1 + matchedProducts.visibleCount) {
                return matchedProducts.getAt(position - 1)
            }
            offset += matchedProducts.visibleCount
        }
        // Anything past the product sections belongs to the unmatched tags. If that section does
        // not exist, the position is rejected.
        unmatchedTags?.let {
            return it.getAt(position - offset)
        } ?: throw IllegalArgumentException("Unmatched Tags section couldn't be found")
    }

    /**
     * Must agree with getAt: 1 for the location row, then the location sections (at least 1, since
     * the empty case shows one group) or matched products, plus the unmatched section if present.
     * Example: location counts 3 and 0 with 2 unmatched rows give 1 + 3 + 2 = 6.
     */
    fun getVisibleCount(): Int {
        val count = if (sorting == Sorting.Location) {
            val lCount = locationRows.sumBy { it.visibleCount }
            (lCount.takeIf { it > 0 } ?: 1) + (unmatchedTags?.visibleCount ?: 0)
        } else {
            matchedProducts.visibleCount + (unmatchedTags?.visibleCount ?: 0)
        }
        return 1 + count
    }

    /**
     * Applies one command and returns its adapter actions in order. Each product command is
     * handled once for matched products and once for the location sections, and the handler for
     * the structure not shown returns an empty array.
     */
    fun process(mvCommand: ProductMVCommand): Array<ProductAdapter.Action> {
        return when (mvCommand) {
            is ProductMVCommand.AddOrUpdateUnmatched -> {
                // position is the unmatched header row, computed only after the group exists. The
                // header is refreshed with the group's title as the second action on every path.
                val position: Int
                val unmatchedTags = this.unmatchedTags
                val action0: ProductAdapter.Action
                // First unmatched tag: the section is built around it. The second AddUnmatched
                // argument is true only on this path, where the section itself is new.
                if (unmatchedTags == null) {
                    val newGroup = GroupWithScanItems().apply {
                        items.add(mvCommand.scanItemRow)
                    }
                    this.unmatchedTags = newGroup
                    position = positionOfUnmatchedHead()
                    val newUnmatched = this.unmatchedTags
                    action0 = if (newUnmatched != null && newUnmatched.expanded) {
                        val pos = positionOfUnmatched(mvCommand.scanItemRow)
                        ProductAdapter.Action.AddUnmatched(pos, true)
                    } else {
                        ProductAdapter.Action.None
                    }
                } else {
                    position = positionOfUnmatchedHead()
                    // indexOf relies on ScanItemRow equality. A row already present is not
                    // replaced; it is only redrawn at header + 1 + index, e.g. header 5 and index
                    // 2 give 8.
                    val index = unmatchedTags.items.indexOf(mvCommand.scanItemRow)
                    if (index == -1) {
                        unmatchedTags.items.add(mvCommand.scanItemRow)
                        action0 = if (unmatchedTags.expanded) {
                            val pos = positionOfUnmatched(mvCommand.scanItemRow)
                            ProductAdapter.Action.AddUnmatched(pos, false)
                        } else {
                            ProductAdapter.Action.None
                        }
                    } else {
                        action0 = if (unmatchedTags.expanded) {
                            ProductAdapter.Action.Update(1 + index + position)
                        } else {
                            ProductAdapter.Action.None
                        }
                    }
                }
                // The header title is sent whether or not the group is expanded, and an empty
                // string is used if the section is null.
                arrayOf(
                    action0,
                    ProductAdapter.Action.Update(
                        position,
                        Bundle().apply { putString("title", this@ProductModel.unmatchedTags?.title ?: "") })
                )
            }
            is ProductMVCommand.AddScanProductLocation ->
                addScanProductLocationOriginal(mvCommand.scanProductLocationRow) +
                        addScanProductLocationForLocation(
                            mvCommand.scanProductLocationRow.copy()
                        )

            is ProductMVCommand.RemoveLastScanItem -> {
                // Both handlers receive the same row instance, already updated, and each writes it
                // back into its own list.
                removeLastScanItemOriginal(mvCommand.scanProductLocRow) +
                        removeLastScanItemForLocation(mvCommand.scanProductLocRow)
            }

            is ProductMVCommand.AddScanItem -> {
                addScanItemOriginal(
                    mvCommand.scanItemInnerRow,
                    mvCommand.scanProductLocRow
                ) + addScanItemForLocation(
                    mvCommand.scanItemInnerRow,
                    mvCommand.scanProductLocRow
                )
            }
            is ProductMVCommand.UpdateScanItem -> {
                // Only a product id is given, so the location handler is also told which location
                // section to search.
                updateScanItemOriginal(
                    mvCommand.scanItemInnerRow,
                    mvCommand.scanProductId
                ) + updateScanItemForLocation(
                        mvCommand.scanItemInnerRow,
                        mvCommand.scanProductId,
                        mvCommand.locationId
                )
            }
            is ProductMVCommand.UpdateScanItemInner -> {
                updateScanItemInnerOriginal(
                    mvCommand.scanItemInnerRow,
                    mvCommand.scanProductLocationRow
                ) + updateScanItemInnerForLocation(
                    mvCommand.scanItemInnerRow,
                    mvCommand.scanProductLocationRow
                )
            }
        }
    }

    // #### Helper functions

    private fun positionOfUnmatched(itemRow: ScanItemRow): Int {
        // Flat position of a row in the unmatched section: header position + 1 + index, e.g. head
        // 5 and index 0 give 6. Returns -1 if the row is not in the section.
        unmatchedTags?.let {
            val pos = it.items.indexOf(itemRow)
            if (pos == -1) return -1
            return 1 + positionOfUnmatchedHead() + pos
        } ?: throw RuntimeException("Unmatched Tags section couldn't be found")
    }

    /**
     * Same arithmetic as getVisibleCount without the unmatched part. For example, matched
     * visibleCount 4 under another sorting gives 5, and all-empty locations give 2 (the location
     * row plus the group shown at 1).
     */
    private fun positionOfUnmatchedHead(): Int {
        return if (sorting == Sorting.Location) {
            1 + (locationRows.sumBy { it.visibleCount }.takeIf { it > 0 } ?: 1)
        } else {
            1 + matchedProducts.visibleCount
        }
    }

    /**
     * Also true when the store has no locations at all, since all() on an empty list is true.
     */
    private fun areLocationsEmpty(): Boolean = locationRows.all { it.visibleCount <= 0 }
    /**
     * first{} throws NoSuchElementException when no section has this id.
     */
    private fun groupForLocation(id: Int): LocationWithScanProductsLocationsRow {
        return locationRows.first { it.id == id }
    }

    // #### Processing helper functions

    private fun updateScanItemOriginal(
        itemRow: ScanItemInnerRow,
        scanProductId: Int
    ): Array<ProductAdapter.Action> {
        // Finds the product by id and its tag by id, then replaces the tag with the new row;
        // either lookup failing throws NoSuchElementException. The product row at 2 + i is only
        // redrawn when both it and the matched section are expanded.
        for ((i, productLocation) in matchedProducts.items.withIndex()) {
            if (productLocation.id == scanProductId) {
                for ((i1, scanItem) in productLocation.items.withIndex()) {
                    if (scanItem.id == itemRow.id) {
                        productLocation.items[i1] = itemRow
                        if (sorting == Sorting.Location) return emptyArray()
                        val action = if (matchedProducts.expanded && productLocation.expanded) {
                            ProductAdapter.Action.Update(2 + i)
                        } else {
                            ProductAdapter.Action.None
                        }
                        return arrayOf(action)
                    }
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun updateScanItemForLocation(
        itemRow: ScanItemInnerRow,
        scanProductId: Int,
        locationId: Int
    ): Array<ProductAdapter.Action> {
        // offset ends as the target location's header position: 1 for row 0 plus the visibleCount
        // of every earlier section, e.g. earlier counts 3 and 2 give 6.
        var offset = 1
        var locationRow: LocationWithScanProductsLocationsRow? = null
        for (location in locationRows) {
            if (location.id == locationId) {
                locationRow = location
                break
            }
            offset += location.visibleCount
        }
        locationRow ?: throw RuntimeException("item location couldn't be found")
        for ((i, productLocation) in locationRow.items.withIndex()) {
            if (productLocation.id == scanProductId) {
                for ((i1, scanItem) in productLocation.items.withIndex()) {
                    if (scanItem.id == itemRow.id) {
                        productLocation.items[i1] = itemRow

                        if (sorting != Sorting.Location) return emptyArray()

                        if (locationRow.expanded) {
                            // Rows count one per product, so product i is at offset + 1 + i. The
                            // tag inside is addressed through a ProductTagAdapter sub-action at
                            // its index in the product, not by its own flat position.
                            val innerIndex = offset + i + 1
                            val prodLocIndex = productLocation.items.indexOf(itemRow)
                            return arrayOf(
                                ProductAdapter.Action.Update(
                                    innerIndex,
                                    Bundle().apply { putInt("count", productLocation.items.size) }
                                ).apply {
                                    if (productLocation.expanded) {
                                        subAction = ProductTagAdapter.Action.Update(
                                            prodLocIndex,
                                            Bundle().apply { putDouble("quantity", itemRow.quantity) }
                                        )
                                    }
                                }
                            )
                        }
                        return emptyArray()
                    }
                }
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun updateScanItemInnerOriginal(
        itemRow: ScanItemInnerRow,
        productLocationRow: ScanProductLocationRow
    ): Array<ProductAdapter.Action> {
        // Swaps in the whole new product row. It then reports the product row at 2 + i, with its
        // total case quantity and the edited tag's quantity as a sub-action, plus the section
        // header at 1 with the new formatted total.
        for ((i, productLoc) in matchedProducts.items.withIndex()) {
            if (productLoc.id == productLocationRow.id) {
                @Suppress("UnnecessaryVariable")
                val newProductLoc = productLocationRow
                matchedProducts.items[i] = newProductLoc

                if (sorting == Sorting.Location) {
                    return arrayOf()
                }

                val totalUpdate = ProductAdapter.Action.Update(
                    1,
                    Bundle().apply {
                        putString(
                            "title",
                            resolveString(
                                R.string.products_,
                                quantityNumberFormatter.format(matchedProducts.total)
                            )
                        )
                    }
                )
                val updateAction = if (matchedProducts.expanded && newProductLoc.expanded) {
                    ProductAdapter.Action.UpdateWithInner(
                        2 + i,
                        newProductLoc,
                        Bundle().apply {
                            putDouble("totalQuantity", newProductLoc.totalCaseQuantity)
                        }).apply {
                        if (newProductLoc.expanded) {
                            val index = newProductLoc.items.indexOf(itemRow)
                            subAction = ProductTagAdapter.Action.Update(
                                index,
                                Bundle().apply {
                                    putDouble("quantity", itemRow.quantity)
                                }
                            )
                        }
                    }
                } else {
                    ProductAdapter.Action.None
                }
                return arrayOf(updateAction, totalUpdate)
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    private fun updateScanItemInnerForLocation(
        itemRow: ScanItemInnerRow,
        productLocationRow: ScanProductLocationRow
    ): Array<ProductAdapter.Action> {
        var offset = 1
        var locationRow: LocationWithScanProductsLocationsRow? = null
        for (location in locationRows) {
            if (location.id == productLocationRow.locationId) {
                locationRow = location
                break
            }
            offset += location.visibleCount
        }
        locationRow ?: throw RuntimeException("item location couldn't be found")
        // The location comes from productLocationRow.locationId. The header title combines the
        // location name and its total, and it is built before the sorting check but dropped when
        // sorting is not Location.
        for ((i, productLoc) in locationRow.items.withIndex()) {
            if (productLoc.id == productLocationRow.id) {
                locationRow.items[i] = productLocationRow
                val totalUpdate = ProductAdapter.Action.Update(
                    offset,
                    Bundle().apply {
                        putString(
                            "title",
                            resolveString(
                                R.string.location_products_,
                                locationRow.locationName,
                                quantityNumberFormatter.format(locationRow.total)
                            )
                        )
                    }
                )
                if (sorting != Sorting.Location) return emptyArray()
                // When the location or the product is collapsed, only the header title changes.
                if (locationRow.expanded && productLocationRow.expanded) {
                    val updateAction = ProductAdapter.Action.UpdateWithInner(
                        offset + 1 + i,
                        productLocationRow,
                        Bundle().apply {
                            putDouble("totalQuantity", productLocationRow.totalCaseQuantity)
                        }).apply {
                        if (productLocationRow.expanded) {
                            val index = productLocationRow.items.indexOf(itemRow)
                            subAction = ProductTagAdapter.Action.Update(
                                index,
                                Bundle().apply {
                                    putDouble("quantity", itemRow.quantity)
                                }
                            )
                        }
                    }
                    return arrayOf(updateAction, totalUpdate)
                }
                return arrayOf(totalUpdate)
            }
        }
        throw NoSuchElementException("Collection contains no element matching the predicate.")
    }

    /**
     * itemIndex is the row's current size, which equals the removed tag's former index when the
     * passed row already lacks that tag, e.g. 3 tags before and 2 now remove nested index 2. The
     * product position is 1 + 1 + groupIndex.
     */
    private fun removeLastScanItemOriginal(productLocationRow: ScanProductLocationRow): Array<ProductAdapter.Action> {
        val groupIndex = matchedProducts.items.indexOf(productLocationRow)
        val scanProductAdapterPos = 1 + groupIndex + 1
        val itemIndex = productLocationRow.items.size
        // groupIndex comes from row equality. If no equal row is found it is -1, and set() throws
        // IndexOutOfBoundsException.
        matchedProducts.items.set(groupIndex, productLocationRow)

        if (sorting == Sorting.Location) return emptyArray()

        val totalUpdate = ProductAdapter.Action.Update(
            1,
            Bundle().apply {
                putString(
                    "title",
                    resolveString(
                        R.string.products_,
                        quantityNumberFormatter.format(matchedProducts.total)
                    )
                )
            }
        )
        return if (matchedProducts.expanded) {
            arrayOf(
                ProductAdapter.Action.UpdateWithInner(
                    scanProductAdapterPos,
                    productLocationRow,
                    Bundle().apply {
                        putDouble("totalQuantity", productLocationRow.totalCaseQuantity)
                    }).apply {
                    if (productLocationRow.expanded) {
                        subAction = ProductTagAdapter.Action.Remove(itemIndex)
                    }
                },
                totalUpdate
            )
        } else arrayOf(totalUpdate)
    }

    /**
     * Same removal for the location section named by productLocationRow.locationId, with the
     * product at offset + 1 + groupIndex; here the header action comes first and the product
     * action second.
     */
    private fun removeLastScanItemForLocation(productLocationRow: ScanProductLocationRow): Array<ProductAdapter.Action> {
        var offset = 1
        var locationRow: LocationWithScanProductsLocationsRow? = null
        for (location in locationRows) {
            if (location.id == productLocationRow.locationId) {
                locationRow = location
                break
            }
            offset += location.visibleCount
        }
        locationRow ?: throw RuntimeException("item location couldn't be found")
        val groupIndex = locationRow.items.indexOf(productLocationRow)
        locationRow.items.set(groupIndex, productLocationRow)
        val totalUpdate = ProductAdapter.Action.Update(
            offset,
            Bundle().apply {
                putString(
                    "title",
                    resolveString(
                        R.string.location_products_,
                        locationRow.locationName,
                        quantityNumberFormatter.format(locationRow.total)
                    )
                )
            }
        )
        if (sorting != Sorting.Location) return emptyArray()
        if (locationRow.expanded) {
            val updateAction = ProductAdapter.Action.UpdateWithInner(
                offset + 1 + groupIndex,
                productLocationRow,
                Bundle().apply {
                    putDouble("totalQuantity", productLocationRow.totalCaseQuantity)
                }
            ).apply {
                if (productLocationRow.expanded) {
                    val itemIndex = productLocationRow.items.size
                    subAction = ProductTagAdapter.Action.Remove(itemIndex)
                }
            }
            return arrayOf(totalUpdate, updateAction)
        }
        return arrayOf(totalUpdate)
    }

    /**
     * Stores the updated product row. When the section is expanded, it redraws the product at 1 +
     * 1 + groupIndex and, if that product is expanded, inserts the new tag in the nested list at
     * its index in the row. The header total is refreshed in either case.
     */
    private fun addScanItemOriginal(
        itemRow: ScanItemInnerRow,
        productLocationRow: ScanProductLocationRow
    ): Array<ProductAdapter.Action> {
        val groupIndex = matchedProducts.items.indexOf(productLocationRow)
        val scanProductAdapterPos = 1 + groupIndex + 1
        matchedProducts.items.set(groupIndex, productLocationRow)

        if (sorting == Sorting.Location) return emptyArray()

        val totalUpdate = ProductAdapter.Action.Update(
            1,
            Bundle().apply {
                putString(
                    "title",
                    resolveString(
                        R.string.products_,
                        quantityNumberFormatter.format(matchedProducts.total)
                    )
                )
            }
        )

        return if (matchedProducts.expanded) {
            arrayOf(
                ProductAdapter.Action.UpdateWithInner(
                    scanProductAdapterPos,
                    productLocationRow,
                    Bundle().apply {
                        putDouble("totalQuantity", productLocationRow.totalCaseQuantity)
                    }).apply {
                    if (productLocationRow.expanded) {
                        val itemIndex = productLocationRow.items.indexOf(itemRow)
                        subAction = ProductTagAdapter.Action.Insert(itemIndex)
                    }
                },
                totalUpdate
            )
        } else {
            arrayOf(totalUpdate)
        }
    }

    /**
     * Location-section counterpart: the product sits at offset + 1 + groupIndex below its location
     * header, e.g. header 6 and groupIndex 0 give 7.
     */
    private fun addScanItemForLocation(
        itemRow: ScanItemInnerRow,
        productLocationRow: ScanProductLocationRow
    ): Array<ProductAdapter.Action> {
        var offset = 1
        var locationRow: LocationWithScanProductsLocationsRow? = null
        for (location in locationRows) {
            if (location.id == productLocationRow.locationId) {
                locationRow = location
                break
            }
            offset += location.visibleCount
        }
        locationRow ?: throw RuntimeException("item location couldn't be found")
        val groupIndex = locationRow.items.indexOf(productLocationRow)
        locationRow.items.set(groupIndex, productLocationRow)
        val totalUpdate = ProductAdapter.Action.Update(
            offset,
            Bundle().apply {
                putString(
                    "title",
                    resolveString(
                        R.string.location_products_,
                        locationRow.locationName,
                        quantityNumberFormatter.format(locationRow.total)
                    )
                )
            }
        )
        if (sorting != Sorting.Location) return emptyArray()
        if (locationRow.expanded) {
            val updateAction = ProductAdapter.Action.UpdateWithInner(
                offset + 1 + groupIndex,
                productLocationRow,
                Bundle().apply {
                    putDouble("totalQuantity", productLocationRow.totalCaseQuantity)
                }
            ).apply {
                if (productLocationRow.expanded) {
                    val itemIndex = productLocationRow.items.indexOf(itemRow)
                    subAction = ProductTagAdapter.Action.Insert(itemIndex)
                }
            }
            return arrayOf(totalUpdate, updateAction)
        }
        return arrayOf(totalUpdate)
    }

    /**
     * Adds the new product and re-sorts, so its position is read after sorting: index 0 becomes 2,
     * just below the header at 1.
     */
    private fun addScanProductLocationOriginal(productLocationRow: ScanProductLocationRow): Array<ProductAdapter.Action> {
        matchedProducts.items.add(productLocationRow)
        matchedProducts.items.sortWith(Comparator(sorting::comparator))

        if (sorting == Sorting.Location) return emptyArray()

        val insertAction = if (matchedProducts.expanded) {
            val index = matchedProducts.items.indexOf(productLocationRow)
            ProductAdapter.Action.AddScanProduct(1 + 1 + index)
        } else {
            ProductAdapter.Action.None
        }
        val updateMatchedProductsSection = ProductAdapter.Action.Update(
            1,
            Bundle().apply {
                putString(
                    "title",
                    resolveString(
                        R.string.products_,
                        quantityNumberFormatter.format(matchedProducts.total)
                    )
                )
            }
        )

        // Debug log of the header update built for a newly added product.
        Log.d(
            "title_no_update",
            "ProductModel.addScanProductLocationOriginal(), updateMatchedProductsSection = $updateMatchedProductsSection"
        )

        return arrayOf(insertAction, updateMatchedProductsSection)
    }

    /**
     * totalBefore ends as the target location's header position, counted like offset in the
     * handlers above.
     */
    private fun addScanProductLocationForLocation(productLocationRow: ScanProductLocationRow): Array<ProductAdapter.Action> {
        var totalBefore = 1
        var location: LocationWithScanProductsLocationsRow? = null
        for (l in locationRows) {
            if (productLocationRow.locationId == l.id) {
                location = l
                break
            }
            totalBefore += l.visibleCount
        }
        location ?: throw RuntimeException("No location available")
        // Recorded before the add, because afterwards this location is no longer empty and the
        // check would be false.
        val wasEmpty = if (sorting == Sorting.Location) areLocationsEmpty() else false
        location.items.add(productLocationRow)
        location.items.sortWith(Comparator(sorting::comparator))

        if (sorting != Sorting.Location) return emptyArray()


        // The index is read after re-sorting, so the new product lands at totalBefore + 1 + its
        // sorted index.
        val insertAction = if (location.expanded) {
            val index = location.items.indexOf(productLocationRow)
            ProductAdapter.Action.AddScanProduct(totalBefore + 1 + index)
        } else {
            ProductAdapter.Action.None
        }
        // With several products, the existing header only needs a new title. For the first
        // product, if the empty-state group was showing, its row at 1 (equal to totalBefore, since
        // every earlier count was zero) is redrawn; otherwise this section had no visible row, so
        // a header row is added.
        val updateAction = if (location.items.size > 1) {
            ProductAdapter.Action.Update(
                totalBefore,
                Bundle().apply {
                    putString(
                        "title",
                        resolveString(
                            R.string.location_products_,
                            location.locationName,
                            quantityNumberFormatter.format(location.total)
                        )
                    )
                }
            )
        } else {
            if (wasEmpty) {
                ProductAdapter.Action.Update(totalBefore)
            } else {
                ProductAdapter.Action.Add(totalBefore)
            }
        }
        return arrayOf(insertAction, updateAction)
    }
}
