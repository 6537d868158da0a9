/*
 * Adds one pack to a partial-case scan item, capped at the location's packs per case, and
 * refreshes its rows in the list. The item and the location are read from Realm, changed in one
 * transaction and rebuilt as rows. The rows are then sent through ProductMVCommand on the main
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
import kotlin.math.min

class AdjustQuantityRunnable(private val model: ScanInventoryHomeViewModel, private val itemRow: ScanItemInnerRow, private val locationRow: ScanProductLocationRow) : Runnable {
    override fun run() {
        val item = RealmService.getInstance().find("id", itemRow.id, ScanItem::class.java)
        if (!item.isPartialCase) return
        val sl = RealmService.getInstance().find("id", locationRow.id, ScanProductLocation::class.java)
        // With no packsPerCase set, nothing is written or posted.
        if (sl.packsPerCase != null) {
            val value = sl.packsPerCase!!
            if (value == 1.0 && item.quantity == 1.0) return
            // Example: with 6 packs per case, quantity 4 gives 5, and quantity 5 gives 6, which
            // fills the case.
            val hr = min(value, item.quantity + 1.0)
            RealmService.getInstance().update(object : RealmService.OnTransaction {
                override fun onTransactionBody(realm: Realm?) {
                    // A filled partial case becomes one full case
                    if (hr >= value) {
                        item.quantity = 1.0
                        // With one pack per case the item stays partial at quantity 1, so the
                        // check above stops any further increase.
                        if (value != 1.0) item.isPartialCase = false
                    } else {
                        item.quantity = hr
                    }
                }
            })
            // Rows are built after the transaction so that they carry the new quantity.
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
