/*
 * Maps a row of the inventory list model to its place in the flattened visible list. lookup
 * collects the row's ancestors root first, measures each one's index inside its container, and
 * adds these into absolute positions, stopping at a collapsed level or an unmatched row. Each
 * level's LookupPosition links through nextLookupPosition to the level above, and the deepest one
 * is returned.
 */
package com.bridabex.inventoryapp.inventorylist.models.listModel

import com.bridabex.inventoryapp.inventorylist.models.rows.AbstractGroup
import com.bridabex.inventoryapp.inventorylist.models.rows.GroupOfGroups
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListGroupSection
import com.bridabex.inventoryapp.inventorylist.models.rows.InventoryListProductSection
import com.bridabex.inventoryapp.inventorylist.models.rows.ProductPriceRow
import com.bridabex.inventoryapp.inventorylist.models.rows.Row

/**
 * Walks upward from the row and inserts each ancestor at the front, so the list runs root first
 * and leaves out the row itself.
 */
private fun parentsFromRoot(row: Row): List<Row> {
    val parents = mutableListOf<Row>()
    var current: Row? = row
    while (true) {
        current = when (current) {
            is ProductPriceRow -> current.parent
            is AbstractGroup<*> -> current.getNextCounter()
            else -> null
        }
        if (current == null) return parents
        parents.add(0, current)
    }
}

/**
 * Counts the flat rows before ofRow: a group takes its visibleCount, any other section one row.
 * With a group of visibleCount 3 ahead of it, a section sits at 3.
 */
private fun referencePosition(ofRow: Row, inModel: InventoryListModel): Int {
    var index = 0
    for (searchable in inModel.topLevelSections) {
        if (searchable == ofRow) return index
        index += if (searchable is AbstractGroup<*>) searchable.visibleCount else 1
    }
    return LookupPosition.NOT_FOUND
}

private fun referencePosition(ofRow: Row, inGroup: GroupOfGroups<*>): Int {
    var index = 0
    for (searchable in inGroup.items) {
        if (searchable == ofRow) return index
        index += searchable.visibleCount
    }
    return LookupPosition.NOT_FOUND
}

fun lookup(model: InventoryListModel, row: Row): LookupPosition {
    val rowPath = parentsFromRoot(row) + row
    val path = mutableListOf<Int>()
    var container: Any = model

    // Position of each row of the path inside its container
    for (searchable in rowPath) {
        when (container) {
            is InventoryListModel -> path.add(referencePosition(searchable, container))
            is GroupOfGroups<*> -> path.add(if (!container.isExpanded) LookupPosition.COLLAPSED else referencePosition(searchable, container))
            is InventoryListProductSection -> {
                // A product section is the deepest container, so the path ends here either way;
                // indexOf gives -1 when the row is not among the section's items.
                path.add(if (!container.isExpanded) LookupPosition.COLLAPSED else container.items.indexOf(searchable))
                break
            }
            else -> continue
        }
        container = searchable
    }

    var position: LookupPosition? = null
    var offset = 0
    for ((index, pos) in path.withIndex()) {
        val searchable = rowPath[index]
        // An unmatched row returns at once, linked to the last level that was found.
        if (pos == LookupPosition.NOT_FOUND) {
            return LookupPosition.notFound(searchable).also { it.nextLookupPosition = position }
        }
        if (pos != LookupPosition.COLLAPSED) {
            // A container takes one row before its children, hence offset = absolutePosition + 1:
            // a group at 3 whose row sits at 2 inside it puts that row at 4 + 2 = 6.
            val absolutePosition = offset + pos
            position = LookupPosition.found(searchable, absolutePosition).also { it.nextLookupPosition = position }
            offset = absolutePosition + 1
            continue
        }
        // Everything from the collapsed level down is reported as collapsed
        for (collapsedIndex in index until rowPath.size) {
            position = LookupPosition.collapsed(rowPath[collapsedIndex]).also { it.nextLookupPosition = position }
        }
        break
    }
    // Non-null here, because the model always gives the first path entry, so the loop either sets
    // position or returns.
    return position!!
}

/**
 * Searches sections in model order, flattening a group section's groups into their rows; the first
 * row with a matching productId wins, and other section types are skipped.
 */
fun findProductPriceRow(model: InventoryListModel, forUniqueId: Int): ProductPriceRow? {
    for (topLevelSection in model.topLevelSections) {
        val rows = when (topLevelSection) {
            is InventoryListGroupSection -> topLevelSection.items.flatMap { it.items }
            is InventoryListProductSection -> topLevelSection.items
            else -> continue
        }
        rows.firstOrNull { it.productId == forUniqueId }?.let { return it }
    }
    return null
}
