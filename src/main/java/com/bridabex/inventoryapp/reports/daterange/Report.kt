/*
 * Carries the share file name, share subject and preview file name for a report.
 */
package com.bridabex.inventoryapp.reports.daterange

data class Report(val shareFilename: String, val shareSubject: String, val previewFilename: String)
