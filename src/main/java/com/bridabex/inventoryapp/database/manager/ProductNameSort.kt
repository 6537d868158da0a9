/*
 * Comparison function for order items that delegates to OrderManager's product name sort.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordering.common.BaseOrderItem

object ProductNameSort : (BaseOrderItem, BaseOrderItem) -> Int {
    override fun invoke(p1: BaseOrderItem, p2: BaseOrderItem) = OrderManager.sortOrderItemsByProductName(p1, p2)
}
