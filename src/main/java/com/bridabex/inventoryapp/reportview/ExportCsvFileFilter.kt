/*
 * Accepts only names that start with wisrinv_, ordering_ or delivery_ and end with .csv, ignoring
 * case and the directory, so Ordering_1.CSV passes but ordering_1.xlsx fails.
 */
package com.bridabex.inventoryapp.reportview

import java.io.File
import java.io.FilenameFilter
import java.util.Locale

object ExportCsvFileFilter : FilenameFilter {
    override fun accept(dir: File?, filename: String): Boolean {
        // Locale.US keeps the lowercasing the same whatever the device locale is.
        val lowerCaseName = filename.lowercase(Locale.US)

        if (
                !lowerCaseName.startsWith("wisrinv_")
            &&
                !lowerCaseName.startsWith("ordering_")
            &&
                !lowerCaseName.startsWith("delivery_")
                )
        {
            return false
        }

        return lowerCaseName.endsWith(".csv")
    }
}
