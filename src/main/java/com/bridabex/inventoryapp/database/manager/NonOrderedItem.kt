/*
 * True only for items whose order quantity is exactly 0.0, so negative quantities do not match.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

object NonOrderedItem : (OrderItemEntity) -> Boolean by {
    it.orderQuantity == 0.0
}
