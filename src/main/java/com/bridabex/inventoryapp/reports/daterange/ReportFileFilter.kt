/*
 * Accepts only names ending in .preview or .xlsx, matched case-sensitively; the directory argument
 * is ignored.
 */
package com.bridabex.inventoryapp.reports.daterange

import java.io.File
import java.io.FilenameFilter

object ReportFileFilter : FilenameFilter {

    override fun accept(dir: File?, name: String): Boolean = name.endsWith(".preview") || name.endsWith(".xlsx")

}
