/*
 * Generic comparator that orders OrderItems by product name, ignoring case.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.ordering.common.OrderItem

class ProductNameComparator<T> : Comparator<T> {

    companion object {
        val PRODUCT_NAME_COMPARATOR = ProductNameComparator<OrderItem>()
    }

    override fun compare(order0: T, order1: T): Int {
        // Arguments that are not OrderItem throw ClassCastException.
        return (order0 as OrderItem).productName.compareTo((order1 as OrderItem).productName, true)
    }
}
