/*
 * Describes a merged cell block; cellRef joins the first row's range start and toRow's range end
 * around a colon.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

data class MergeCell(val fromRow: Int, val fromCol: Int, val toRow: Int = fromRow, val toCol: Int) {
    val cellRef = if (toRow == fromRow) WorkSheet.rangeRef(fromRow, fromCol, toCol)
    else WorkSheet.rangeRef(fromRow, fromCol, toCol).substringBefore(':') + ":" +
        WorkSheet.rangeRef(toRow, fromCol, toCol).substringAfter(':')
}
