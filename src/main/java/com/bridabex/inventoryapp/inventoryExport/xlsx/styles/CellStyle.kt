/*
 * The result of StyleSheet.addStyle: the cell format's index together with its number format id.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx.styles

data class CellStyle(val index: Int, val numFmtId: Int)
