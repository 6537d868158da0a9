/*
 * Bundles a list of worksheets with an optional style sheet, which is null when omitted.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.StyleSheet

data class WorkBook(val sheets: List<WorkSheet>, val styleSheet: StyleSheet? = null)
