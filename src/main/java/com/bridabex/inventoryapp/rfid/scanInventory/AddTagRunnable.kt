/*
 * Records a manually added tag for a product location and pushes the refreshed location row and
 * the new item row to the list. The item is stored and the location is reread from Realm on the
 * calling thread. Only the ProductMVCommand processing and the adapter events run on the main
 * thread.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.models.ProductMVCommand
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.utils.Event

class AddTagRunnable(private val model: ScanInventoryHomeViewModel, private val scanItemRow: ScanItemInnerRow, private val inputAction: ScanInventoryHomeViewModel.InputAction) : Runnable {
    override fun run() {
        // inputAction must be InputAction.AddTag, or the cast throws. The new item's id is written
        // into scanItemRow before the row is shown.
        scanItemRow.id = model.addManualScanItem((inputAction as ScanInventoryHomeViewModel.InputAction.AddTag).scanProductLocationRow.id)
        val location = RealmService.getInstance().find("id", (inputAction as ScanInventoryHomeViewModel.InputAction.AddTag).scanProductLocationRow.id,
                ScanProductLocation::class.java)
        val row = ScanProductLocationRow(location)
        row.apply {
            expanded = (inputAction as ScanInventoryHomeViewModel.InputAction.AddTag).scanProductLocationRow.expanded
        }
        postMainThread {
            model.productModel.process(ProductMVCommand.AddScanItem(row, scanItemRow)).forEach { actions ->
                model._adapterAction.value = Event(actions)
            }
        }
    }
}
