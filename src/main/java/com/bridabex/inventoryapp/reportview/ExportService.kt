/*
 * Builds an inventory export on a background wakeful service and leaves the results where the UI
 * can read them. It first deletes old CSV output. It then runs the work inside a RealmService
 * update. That work reads the intent extras and pairs each of the current store's dist centers
 * with a checked flag. It builds an InventoryExport for the checked ones, writes an XLSX file and
 * CSV report data, and commits their paths and JSON to the default SharedPreferences. After the
 * update call returns, it sends a local EXPORT_COMPLETE broadcast. Listeners can then read those
 * preferences and the static inventoryExport field.
 */
package com.bridabex.inventoryapp.reportview

import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bridabex.inventoryapp.WakefulIntentService
import com.bridabex.inventoryapp.database.manager.DistCenterManager
import com.bridabex.inventoryapp.database.manager.InventoryManager
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.inventoryExport.InventoryExportXlsx
import com.bridabex.inventoryapp.loadconfiguration.InventoryJSONSerializer
import com.bridabex.inventoryapp.main.bean.VendorItem
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.DistCenter
import com.bridabex.inventoryapp.reports.inventorySummary1.InventorySummaryNew
import com.bridabex.inventoryapp.services.userdefaults.User
import com.bridabex.inventoryapp.utilities.Gadgets
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import io.realm.Realm
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap

class ExportService : WakefulIntentService("ExportService") {
    /**
     * Gives one "false" per dist center, so no vendor starts checked; used when the intent's
     * checked list is missing or no longer matches.
     */
    private fun defaultValuesForDistCenters(distCenters: List<DistCenter>): Array<String?> {
        val defaultValues = arrayOfNulls<String>(distCenters.size)
        Arrays.fill(defaultValues, "false")
        return defaultValues
    }

    /**
     * Removes the CSV files accepted by ExportCsvFileFilter from the external cache dir.
     * Exceptions inside the try are caught and ignored, so a failed cleanup does not stop the
     * export.
     */
    fun clearExternalDir() {
        val externalDir = getExternalCacheDir()
            ?: return
        try {
            if (!externalDir.exists()) return
            // listFiles returns null when the path is not a directory or an I/O error occurs, and
            // then nothing is deleted.
            val files = externalDir.listFiles(com.bridabex.inventoryapp.reportview.ExportCsvFileFilter)?: return
            for (file in files) {
                file.delete()
            }
        } catch (e: Exception) {
        }
    }

    override fun doWakefulWork(intent: Intent) {
        // Clearing CSVs
        val csvFileUtil = ReportCenter.CSVFileUtil(this)
        // Old CSV output is cleared before the export runs, so the new files are created after the
        // cleanup.
        csvFileUtil.clearCache()
        // A current store is required; a null store throws at the store!! call inside the
        // transaction.
        val store = StoreManager.currentStore()
        clearExternalDir()
        val context = this
        RealmService.getInstance().update(object : RealmService.OnTransaction {
            public override fun onTransactionBody(realm: Realm) {
                val uniqueExportId = intent.getStringExtra("uniqueExportId")
                val inventoryKey = intent.getStringExtra("inventoryKey")
                val name = intent.getStringExtra("exportNamePrefix")
                val uploadName = intent.getStringExtra("uploadNamePrefix")
                var listCheckedVendor = intent.getStringArrayExtra("listCheckedVendor")
                // exportReportOptions is 0 when the extra is absent.
                val exportReportOptions = intent.getIntExtra("exportReportOptions", 0)
                val inventory = InventoryManager.getInventory(inventoryKey)
                val distCenters = DistCenterManager.sortedDistCentersForStoreSQLite(store!!.id)
                // When there is changes in dist centers like, any DistCenter remove or added
                if (listCheckedVendor == null || distCenters.size != listCheckedVendor.size) listCheckedVendor = defaultValuesForDistCenters(distCenters)
                val vendors: MutableList<VendorItem?> = ArrayList()
                for (i in distCenters.indices) {
                    val distCenter = distCenters[i]
                    // Only the string "true", in any letter case, counts as checked; indexes line
                    // up because both lists have distCenters.size entries.
                    val checked = listCheckedVendor[i].toBoolean()
                    vendors.add(VendorItem(distCenter, checked))
                }
                // Only checked dist centers go in, keyed by id; a repeated id keeps the last one
                // put.
                val distCenterForDistCenterID = HashMap<Int?, DistCenter>()
                run {
                    for (vendorItem in vendors) {
                        if (vendorItem!!.isChecked) distCenterForDistCenterID[vendorItem.distCenter.id] = vendorItem.distCenter
                    }
                }
                // Net prices are updated before the exporter reads the inventory.
                InventoryManager.updateAssignedNetPrices(inventory)

                val exporter = EntityExporter()
                // Saved in the companion field so other code can use this export after the
                // completion broadcast.
                inventoryExport = exporter.inventoryExportWithInventory(context, inventory, store, distCenterForDistCenterID, exportReportOptions)
                val features = InventoryTypeFeatures.featuresWithInventoryType(InventoryType.typeWithInventory(inventory))
                val storeDemo = StoreManager.isDemoStore(store)
                val userDefaultsHelper = UserDefaultsHelper.getInstance()
                // && binds tighter than ||, so devMode is true when developer mode is on, or when
                // the user is not in demo mode and the store is not a demo store.
                val devMode = userDefaultsHelper!!.developerMode() || !User.current!!.demoMode && !storeDemo
                // The result's first component is stored as the XLSX path and its second as the
                // short file name.
                var exportResult = InventoryExportXlsx(features.exportFileNamePrefix, inventoryExport!!, devMode).performExport()
                val orderingReportResult = ReportCenter().csvFileInfoWithInventoryExport(context, inventoryExport, store, uploadName, exportReportOptions)
                // The edits stay pending until the commit() call at the end, which writes them
                // synchronously before the broadcast is sent.
                val editor: SharedPreferences.Editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
                editor.putString("uniqueExportId", uniqueExportId)
                        .putString("xlsxShortFileName", exportResult.component2())
                        .putString("xlsxFilePath", exportResult.component1())
                        .putString("csvFilePaths", orderingReportResult.csvFilePath + "|" + orderingReportResult.shortFileName + '|')
                        .putString("fileInfoJson", orderingReportResult.fileInfoJson.toString())

                val inventorySummary = InventorySummaryNew(inventory, null, false, true, true)
                val inventoryJSON = InventoryJSONSerializer(store).inventoryJSON(inventory, inventorySummary)
                // The key and the upload date string are joined with an underscore, e.g. key inv1
                // and date string X give inv1_X.
                editor.putString("inventoryItemsFileName", inventory.key + "_" + orderingReportResult.exportFileInfo.uploadDateString)
                        .putString("inventoryJson", inventoryJSON.toString())
                        .putString("csvJson", orderingReportResult.csvJson.toString())
                        .putString("name", uploadName)
                        .putString("uploadDateString", orderingReportResult.exportFileInfo.uploadDateString)
                        .putLong("uploadDate", orderingReportResult.exportFileInfo.uploadDate.time)
                        .putString("weekEndingDate", Gadgets.sharedGadgets().mediumDateFormatter(context, inventoryExport!!.inventory.deadlineDate))
                        .putInt("nonEmptyRowCount", inventoryExport!!.nonEmptyRowCount)
                        .commit()
            }
        })
        // This is a LocalBroadcastManager broadcast, so it reaches only receivers registered in
        // this app process for this action and the default category.
        val intent = Intent()
        intent.setAction("com.bridabex.inventoryapp.inventoryView.inventoryUtilityViews.InventoryDetailFragment.action.EXPORT_COMPLETE")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        @JvmField
        var inventoryExport: EntityExporter.InventoryExport? = null
    }
}
