package com.bridabex.inventoryapp.inventoryExport.xlsx

/**
 * toRow defaults to fromRow, giving a single-row merge unless set.
 */
data class MergeCell(val fromRow: Int, val fromCol: Int, val toRow: Int = fromRow, val toCol: Int) {
    val cellRef = WorkSheet.rangeRef(fromRow, fromCol, toCol)
}
