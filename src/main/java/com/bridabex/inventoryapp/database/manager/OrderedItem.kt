/*
 * True for items with a positive order quantity; zero and negative quantities are excluded.
 */
package com.bridabex.inventoryapp.database.manager

import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity

object OrderedItem : (OrderItemEntity) -> Boolean by {
    it.orderQuantity > 0
}
