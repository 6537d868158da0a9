/*
 * Writes a JSON export of one inventory to the cache directory and returns the File as Any, so
 * callers must cast it. The inventory is found by the host's key, a summary is built from it, and
 * the serializer for the current store turns both into one JSON object.
 */
package app.inventory.export

import android.util.Log
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.JsonExportHost
import com.bridabex.inventoryapp.loadconfiguration.InventoryJSONSerializer
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.reports.inventorySummary1.InventorySummaryNew
import com.bridabex.inventoryapp.utilities.DateHelper
import java.io.File
import java.util.Date
import java.util.concurrent.Callable

class InventoryJsonExportCallable(
    val fragment: JsonExportHost,
) : Callable<Any> {
    override fun call(): Any {
        val inventory = RealmService.getInstance().find(
            "key",
            fragment.hostFragment.inventoryKey,
            Inventory::class.java
        )
        // The start time lets the log below report how many milliseconds the summary took to
        // build.
        val date = Date().time
        val invSummary = InventorySummaryNew(inventory, null, false, true, true)
        Log.d(
            "perf-count",
            "InventorySummaryNew = " + (Date().time - date) + " ms"
        )
        val store = StoreManager.currentStore()
        val json = InventoryJSONSerializer(store).inventoryJSON(inventory, invSummary)
        val dateStr = DateHelper.yyyyMMddHHmmssStringFromDate(Date())
        // The second-resolution timestamp keeps repeated exports of the same inventory from
        // overwriting each other.
        val filename = inventory.key + "_" + dateStr + ".json"
        val file = File(fragment.hostFragment.requireContext().cacheDir, filename)
        file.writeText(json.toString(4))
        return file
    }
}
