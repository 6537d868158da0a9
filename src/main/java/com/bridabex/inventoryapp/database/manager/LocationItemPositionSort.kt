/*
 * Comparison function for order items that delegates to OrderManager's location item position
 * sort, for use wherever a comparator function is expected.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.ordering.common.BaseOrderItem

object LocationItemPositionSort : (BaseOrderItem, BaseOrderItem) -> Int {
    override fun invoke(p1: BaseOrderItem, p2: BaseOrderItem) = OrderManager.sortOrderItemsByLocationItemPosition(p1, p2)
}
