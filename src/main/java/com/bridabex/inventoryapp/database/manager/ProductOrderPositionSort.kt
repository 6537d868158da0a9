/*
 * Comparison function for order items that delegates to OrderManager's product order position
 * sort, usable as a comparator.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordering.common.BaseOrderItem

object ProductOrderPositionSort : (BaseOrderItem, BaseOrderItem) -> Int {
    override fun invoke(p1: BaseOrderItem, p2: BaseOrderItem) = OrderManager.sortOrderItemsByProductOrderPosition(p1, p2)
}
