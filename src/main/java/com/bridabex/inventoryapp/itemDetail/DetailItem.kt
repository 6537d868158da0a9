/*
 * One entry of an inventory item in the detail list, always shown as a Detail row; the secondary
 * constructor takes the type, date and quantity from the given scan item and also keeps that scan
 * item.
 */
package com.bridabex.inventoryapp.itemDetail

import com.bridabex.inventoryapp.realm.pojos.InventoryItem
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import java.util.Date

data class DetailItem(val invItem: InventoryItem,
                      val type: ScanItem.ItemType,
                      val date: Date,
                      val quantity: Double,
                      val scanItem: ScanItem?) : Row {

    constructor(invItem: InventoryItem, scanItem: ScanItem) : this(invItem,
        scanItem.itemType, scanItem.date, scanItem.quantity, scanItem)

    override val rowType: RowType
        get() = RowType.Detail
}
