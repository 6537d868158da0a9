/*
 * Compares with the primary comparator and falls back to product name only on a tie, so items with
 * equal primary keys are ordered by name.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class ThenByProductNameComparator<T>(private val thisThenBy: Comparator<T>, private val comparator: Comparator<String>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = thisThenBy.compare(o1, o2)
        // The cast to OrderItemEntity happens only on a tie, so non-tied items of other types
        // still compare.
        return if (result == 0) comparator.compare((o1 as OrderItemEntity).productName, (o2 as OrderItemEntity).productName) else result
    }
}
