package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.utilities.DateHelper
import java.util.Date

/**
 * The values of one inventory event item that the product chart plots and lists. Not stored.
 */
class InventoryEventRawData(item: InventoryEventProductItem) {
    val date: Date = item.inventoryEvent.effectiveDate
    val templateKey: String? = item.inventoryEvent.templateKey
    val type: InventoryType = item.inventoryEvent.inventoryType
    val quantity: Double = item.quantity
    val price: Double = item.price
    val timeInterval: Double = DateHelper.timeIntervalSinceReferenceDate(date).toDouble()

    /**
     * The change this event makes to the stock on hand: deliveries add to it, transfers and waste
     * take from it, and an on-hand count changes nothing.
     */
    fun adjustmentQuantity(): Double = when (type) {
        InventoryType.Delivery -> quantity
        InventoryType.Transfer, InventoryType.Waste -> -quantity
        else -> 0.0
    }

    companion object {
        fun rawDataList(items: List<InventoryEventProductItem>): List<InventoryEventRawData> =
            items.map { InventoryEventRawData(it) }
    }
}
