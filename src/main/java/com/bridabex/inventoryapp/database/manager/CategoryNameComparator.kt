/*
 * Compares order items by their product's category name with the given string comparator; both
 * arguments are cast to OrderItemEntity and need a non-null product.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

class CategoryNameComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        comparator.compare((o1 as OrderItemEntity).product!!.category.name, (o2 as OrderItemEntity).product!!.category.name)
}
