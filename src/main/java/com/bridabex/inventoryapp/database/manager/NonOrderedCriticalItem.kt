/*
 * True for items whose order quantity is exactly zero and that are marked critical for ordering.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

object NonOrderedCriticalItem : (OrderItemEntity) -> Boolean by {
    it.orderQuantity == 0.0 && it.isCriticalForOrdering
}
