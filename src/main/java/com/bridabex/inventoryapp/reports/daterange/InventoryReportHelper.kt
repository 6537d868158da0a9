/*
 * Deletes the files that ReportFileFilter accepts from one directory, without descending into
 * subdirectories.
 */
package com.bridabex.inventoryapp.reports.daterange

import java.io.File

object InventoryReportHelper {

    fun deleteContentsOf(directory: File) {
        // A missing path or plain file leaves everything untouched.
        if (directory.isDirectory) {
            val contents = directory.listFiles(ReportFileFilter)
            for (entry in contents)
                entry.delete()
        }
    }

}
