/*
 * Writes a summary export of one inventory to the cache directory and returns the File as Any. The
 * inventory is found by the host's key, and its assigned net prices are updated before anything
 * reads it. The exporter's result feeds the report center, and only that result's csvJson is
 * written.
 */
package app.inventory.export

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.SummaryExportHost
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.reportview.EntityExporter
import com.bridabex.inventoryapp.reportview.ReportCenter
import com.bridabex.inventoryapp.utilities.DateHelper
import java.io.File
import java.util.Date
import java.util.concurrent.Callable

class InventorySummaryExportCallable(
    val fragment: SummaryExportHost,
) : Callable<Any> {
    override fun call(): Any {
        val inventory = RealmService.getInstance().find(
            "key",
            fragment.hostFragment.inventoryKey,
            Inventory::class.java
        )
            .apply { InventoryManager.updateAssignedNetPrices(this) }
        // The same count goes to both the exporter and the report center, so the two calls must
        // keep using one value.
        val checkoutGroupCount = 66
        val trn = EntityExporter().inventoryExportWithInventory(
            SubWayApplication.appContext,
            inventory,
            inventory.store,
            hashMapOf(),
            checkoutGroupCount
        )
        val info = ReportCenter().csvFileInfoWithInventoryExport(
            SubWayApplication.appContext,
            trn,
            inventory.store,
            "Inv",
            checkoutGroupCount
        )
        val dateStr = DateHelper.yyyyMMddHHmmssStringFromDate(Date())
        // The _summary suffix keeps this file apart from the plain JSON export made for the same
        // inventory and timestamp.
        val filename = inventory.key + "_" + dateStr + "_summary.json"
        val file = File(fragment.hostFragment.requireContext().cacheDir, filename)
        file.writeText(info.csvJson.toString(4))
        return file
    }
}
