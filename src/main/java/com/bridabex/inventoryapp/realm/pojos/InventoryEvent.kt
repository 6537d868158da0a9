package com.bridabex.inventoryapp.realm.pojos

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.RealmService
import io.realm.RealmObject
import java.util.Date

/**
 * One loaded inventory of a store as the product charts and date range reports see it. The
 * product quantities are InventoryEventProductItems that link back to it.
 */
open class InventoryEvent : RealmObject() {
    var id: Int = 0
    var effectiveDate: Date = Date()
    var deadlineDate: Date = Date()
    var referenceKey: String? = null
    var templateKey: String? = null
    var type: Int = 0
    var store: Store? = null

    val inventoryType: InventoryType
        get() = InventoryType.typeWithRawValue(type)

    fun productItems(): List<InventoryEventProductItem> =
        RealmService.getInstance().findAll("inventoryEvent.id", id, InventoryEventProductItem::class.java)
}
