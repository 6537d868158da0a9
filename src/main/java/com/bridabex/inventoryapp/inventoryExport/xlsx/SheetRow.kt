/*
 * Collects one row's cells in append order, as number or string cells, each with an optional
 * style.
 */
package com.bridabex.inventoryapp.inventoryExport.xlsx

import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle

class SheetRow {
    val cells = mutableListOf<SheetCell>()
    fun appendNumber(number: String, value: Double? = null, style: CellStyle? = null) {
        cells.add(SheetCell.NumberCell(number, value, style))
    }

    fun appendString(string: String, inlineStringStyleIndex: Int = 0, style: CellStyle? = null) {
        cells.add(SheetCell.StringCell(string, inlineStringStyleIndex, style))
    }
    /**
     * The style is passed by name so that it is not taken as the inline string style index.
     */
    fun appendString(string: String, cellStyle: CellStyle?) = appendString(string, style = cellStyle)
    /**
     * Same as the main form, but the style comes before the inline index, so the arguments are
     * reordered when forwarding.
     */
    fun appendString(string: String, styleId: CellStyle?, inlineStringStyleIndex: Int = 0) = appendString(string, inlineStringStyleIndex, styleId)
}
