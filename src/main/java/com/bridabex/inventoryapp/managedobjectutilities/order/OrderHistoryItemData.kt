/*
 * Copies persisted order history records into plain data objects, field for field, through one
 * mapping function.
 */
package com.bridabex.inventoryapp.managedobjectutilities.order

import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity
import java.util.Date

/**
 * All fields are vals except orderItem, so orderItem alone can be reassigned after mapping. The
 * three weight and quantity extras and both order items default to null.
 */
data class OrderHistoryItemData constructor(
    val id: Int,
    val effectiveDate: Date,
    val isInventory: Boolean,
    val quantity: Double,
    val referenceDate: Date,
    val replacedQuantity: Double? = null,
    val totalWeight: Double? = null,
    val caseWeight: Double? = null,
    val inventoryType: Int,
    var orderItem: OrderItemEntity? = null,
    val orderItemForLastInventory: OrderItemEntity? = null
) {
    companion object {
        /**
         * The output has one item per input, in input order, so an empty input gives an empty
         * list. Every field is copied as-is, with no conversion.
         */
        fun mapLiveHistoryItem(orderHistoryItems: List<OrderHistoryItem>): List<OrderHistoryItemData> {
            return orderHistoryItems.map {
                OrderHistoryItemData(
                    id = it.id,
                    effectiveDate = it.effectiveDate,
                    isInventory = it.isInventory,
                    quantity = it.quantity,
                    referenceDate = it.referenceDate,
                    replacedQuantity = it.replacedQuantity,
                    totalWeight = it.totalWeight,
                    caseWeight = it.caseWeight,
                    inventoryType = it.inventoryType,
                    orderItem = it.orderItem,
                    orderItemForLastInventory = it.orderItemForLastInventory
                )
            }
        }
    }

}
