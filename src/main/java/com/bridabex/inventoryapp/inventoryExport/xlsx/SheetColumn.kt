/*
 * Describes one worksheet column's index, optional width, best-fit flag and style index.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

data class SheetColumn(
    val index: Int,
    val bestFit: Boolean = false,
    val width: Double? = null,
    val styleIndex: Int? = null
)
