/*
 * Compares order items by product name with the given string comparator; both arguments are cast
 * to OrderItemEntity.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class ProductNameComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        comparator.compare((o1 as OrderItemEntity).productName, (o2 as OrderItemEntity).productName)
}
