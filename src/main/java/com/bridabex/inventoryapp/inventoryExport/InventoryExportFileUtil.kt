/*
 * Builds file paths for export files inside a csvCache subfolder of the app cache, plus a shorter
 * file name without a directory. Names join metadata fields with underscores. cacheDir creates the
 * folder on first access, and later calls reuse the same File. Which extra fields go into the
 * inventory path depends on the type's features.
 */
package com.bridabex.inventoryapp.inventoryExport

import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures
import com.bridabex.inventoryapp.utilities.SharedDateFormatter
import java.io.File
import java.util.Date

class InventoryExportFileUtil {

    companion object {
        /**
         * Lazy, so the app context must be available the first time any path is built; the folder
         * is created only if absent.
         */
        val cacheDir: File by lazy {
            SubWayApplication.getAppContext().let {
                val csvCacheDir = File(it.cacheDir, "csvCache")
                if (!csvCacheDir.exists()) {
                    csvCacheDir.mkdir()
                }
                csvCacheDir
            }
        }

        fun cacheDirectoryFileURL(typeName: String, storeNumber: String, date: Date,
                                  pathExtension: String): String {
            // E.g. typeName "count", store "12" and extension "csv" give
            // "count_12_<timestamp>.csv".
            val dateStr = SharedDateFormatter.yyyyMMddHHmmssDateFormatter().format(date)
            val filename = "${typeName}_${storeNumber}_${dateStr}.${pathExtension}"
            return "${cacheDir.absolutePath}//$filename"
        }

        fun cacheDirectoryInventoryFileURL(
            features: InventoryTypeFeatures, metadata: InventoryExportMetadata, pathExtension: String): String {
            var filename = "${metadata.name}_${metadata.storeNumber}" +
                    "_${metadata.deadlineDateString}_${metadata.uploadDateString}" +
                    "_${metadata.inventoryKey}" +
                    "_${metadata.deviceName}" +
                    "_${metadata.itemCount}" +
                    "_${metadata.platformBuildName}"

            // Invoice numbers have their underscores turned into hyphens so they stay one
            // underscore-separated field. Transfers add the destination id and recipient, with
            // empty text for nulls, which leaves adjacent underscores.
            if (features.canLinkToInvoice) {
                metadata.invoiceNumber?.let {
                    filename += "_${this.convertUnderscores(it)}"
                }
            }
            else if (features.type == InventoryType.Transfer) {
                filename += "_${metadata.transferToDistId?.toString() ?: ""}" +
                        "_${metadata.recipientName ?: ""}"
            }
            // An empty suffix adds nothing, so no trailing underscore.
            if (metadata.suffix.isNotEmpty()) {  // add suffix
                filename += "_${metadata.suffix}"
            }
            filename += ".$pathExtension"
            return "${cacheDir.absolutePath}/${filename}"
        }

        /**
         * Unlike the cache path, this always adds the suffix field, so an empty suffix gives a
         * name ending in "_.csv".
         */
        fun inventoryShortFileName(metadata: InventoryExportMetadata,
                                   pathExtension: String): String {
            return "${metadata.name}_${metadata.storeNumber}" +
                    "_${metadata.deadlineDateString}" +
                    "_${metadata.uploadDateString}" +
                    "_${metadata.suffix}" + ".${pathExtension}"
        }

        /**
         * E.g. "INV_42" becomes "INV-42".
         */
        private fun convertUnderscores(s: String): String {
            return s.replace("_", "-")
        }
    }
}
