/*
 * Removes the last scan item of a product location and refreshes that location's row in the list.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.models.ProductMVCommand
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.utils.Event

class RemoveLastTagRunnable(private val model: ScanInventoryHomeViewModel, private val inputAction: ScanInventoryHomeViewModel.InputAction) : Runnable {
    override fun run() {
        // inputAction must be InputAction.RemoveLastTag, or the cast throws.
        val row = (inputAction as ScanInventoryHomeViewModel.InputAction.RemoveLastTag).scanProductLocationRow
        // With no items, the method returns without removing or posting anything.
        if (row.items.isNotEmpty()) {
            model.removeScanItem(row.items[row.items.count() - 1].id)
            // The location is reread from Realm after the removal so that the new row reflects it.
            // The expanded flag is copied from the old row to keep the group open or closed.
            val sl = RealmService.getInstance().find("id", row.id, ScanProductLocation::class.java)
            val row2 = ScanProductLocationRow(sl)
            row2.expanded = (inputAction as ScanInventoryHomeViewModel.InputAction.RemoveLastTag).scanProductLocationRow.expanded
            val command = ProductMVCommand.RemoveLastScanItem(row2)
            postMainThread {
                model.productModel.process(command).forEach { action ->
                    model._adapterAction.value = Event(action)
                }
            }
        }
    }
}
