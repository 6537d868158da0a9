/*
 * Takes one pack away from a scan item and refreshes its location and item rows in the list. A
 * full case is opened into a partial case, and a partial case loses one pack but never goes below
 * zero. Realm work runs on the calling thread and the ProductMVCommand update runs on the main
 * thread.
 */
package com.bridabex.inventoryapp.rfid.scanInventory

import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.models.ProductMVCommand
import com.bridabex.inventoryapp.rfid.models.database.ScanItem
import com.bridabex.inventoryapp.rfid.models.database.ScanProductLocation
import com.bridabex.inventoryapp.rfid.models.rows.ScanItemInnerRow
import com.bridabex.inventoryapp.rfid.models.rows.ScanProductLocationRow
import com.bridabex.inventoryapp.utils.Event
import io.realm.Realm
import kotlin.math.max

class DecrementQuantityRunnable(private val model: ScanInventoryHomeViewModel, private val itemRow: ScanItemInnerRow, private val locationRow: ScanProductLocationRow) : Runnable {
    override fun run() {
        val item = RealmService.getInstance().find("id", itemRow.id, ScanItem::class.java)
        // Items at zero or below are left unchanged and nothing is posted.
        if (item.quantity <= 0) return
        val sl = RealmService.getInstance().find("id", locationRow.id, ScanProductLocation::class.java)
        // Without packsPerCase, nothing is written or posted.
        if (sl.packsPerCase != null) {
            val value = sl.packsPerCase!!

            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm?) {
                    if (item.isPartialCase) {
                        // Example: a partial quantity of 1 becomes 0, and 0.5 is clamped to 0
                        // rather than -0.5.
                        item.quantity = max(0.0, item.quantity - 1)
                    } else {
                        // Opening a full case leaves it one pack short as a partial case
                        item.quantity = max(0.0, value - 1)
                        item.isPartialCase = true
                    }
                }
            })
            val itemRow = ScanItemInnerRow(item)
            val row2 = ScanProductLocationRow(sl)
            row2.expanded = locationRow.expanded
            postMainThread {
                model.productModel.process(ProductMVCommand.UpdateScanItemInner(itemRow.id, row2.locationId,
                    itemRow, row2))
                        .forEach { action ->
                            model._adapterAction.value = Event(action)
                        }
            }
        }
    }
}
