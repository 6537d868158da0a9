/*
 * Builds one spreadsheet worksheet that lists each product of a store with its measure names, pack
 * counts and barcodes. createWorkSheet puts a styled header row first, then one data row per
 * product in list order, and attaches fixed column widths and a frozen header pane. detailRow,
 * headerRow and makeSheetColumns must agree on the same eleven-column order, so adding or removing
 * a cell in one of them shifts every later column.
 */
package com.bridabex.inventoryapp.ingredient.reports

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.ProductManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.product.ProductMeasures
import com.bridabex.inventoryapp.realm.pojos.Barcode
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.reports.daterange.NumberFormat

class ProductWorkSheetBuilder(
    val store: Store,
    val products: List<Product>,
    val styles: ReportStyles
) {

    private fun dataRows(): List<SheetRow> {
        return products.map(::detailRow)
    }

    /**
     * Always emits eleven cells per product: key, name, six measure cells from either branch
     * below, then three barcode cells.
     */
    private fun detailRow(product: Product): SheetRow {
        val row = SheetRow()
        row.appendString(product.key)
        row.appendString(product.name)

        val productMeasures = ProductMeasures(product)

        // With a distCenterItem, the numeric cells come from that item; otherwise the run branch
        // writes empty strings into the numeric slots so the row keeps the same column count.
        product.distCenterItem?.let { productItem ->
            var otherMeasureSize: Double? = null
            // names for case measure
            val caseMeasure = productMeasures.get(ProductMeasureType.Case)
            // names for pack measure
            val packMeasure =  productMeasures.get(ProductMeasureType.Inner)
            // names for loose measure
            val looseMeasure = productMeasures.get(ProductMeasureType.Loose)
            // names for other measure
            val otherMeasure = productMeasures.get(ProductMeasureType.Other)
            if (otherMeasure != null) {
                val convFactor = ProductManager.convFactorFromProductMeasure(otherMeasure)
                // skip the size when there is no usable conversion factor
                if (convFactor != null && convFactor != 0.0) {
                    // Converts the pack size into units of the other measure, e.g. packSize 12
                    // with a conversion factor of 4 gives 3.
                    otherMeasureSize = productItem.packSize / convFactor
                }
            }
            row.appendString(caseMeasure?.name ?: "")
            row.appendNumber(NumberFormat.stringWithQuantityWithoutZero(productItem.packPerCase))
            row.appendString(packMeasure?.name ?: "")
            row.appendNumber(NumberFormat.stringWithQuantityWithoutZero(productItem.packSize))
            row.appendString(looseMeasure?.name ?: "")
            if (otherMeasureSize != null) {
                row.appendNumber(NumberFormat.stringWithQuantityWithoutZero(otherMeasureSize))
            }
            else {
                // A blank cell keeps later columns aligned when there is no other measure or its
                // factor is null or zero.
                row.appendNumber("")
            }
        } ?: run {
            val caseMeasure = productMeasures.get(ProductMeasureType.Case)
            row.appendString(caseMeasure?.name ?: "")
            row.appendString("")
            val packMeasure = productMeasures.get(ProductMeasureType.Inner)
            row.appendString(packMeasure?.name ?: "")
            row.appendString("")
            val looseMeasure = productMeasures.get(ProductMeasureType.Loose)
            row.appendString(looseMeasure?.name ?: "")
            row.appendString("")
        }
        // The comparator orders newest first, so firstOrNull below picks the latest. The copy is
        // mutable so that barcodes written to their own columns can be removed and only the rest
        // reach the last column.
        val barcodes = product.barcodes.sortedWith(Barcode.orderByMostRecent).toMutableList()
        // Non-custom barcodes are only candidates for the GTIN-14 column; those without a GTIN-14
        // code stay for the last column.
        val (customBarcodes, gtinBarcodes) = barcodes.partition { it.isCustom }
        val gtin14Barcodes = gtinBarcodes.filter {it.hasGTIN14Code}
        // custom
        customBarcodes.firstOrNull()?.let { barcode ->
            if (customBarcodes.size > 1) {
                // Extra custom barcodes are only reported on standard output; just the first is
                // removed, so the others still appear in otherBarcodes.
                System.out.print("${product.keyAndName()}: Multiple custom barcodes (${customBarcodes.size})")
            }
            row.appendString(barcode.code)  // only output the latest
            barcodes.remove(barcode)
        } ?: row.appendString("")
        // GTIN-14
        gtin14Barcodes.firstOrNull()?.let { barcode ->
            row.appendString(barcode.code)  // only output the latest
            // Removing it keeps the same code from appearing again in the last column.
            barcodes.remove(barcode)
        } ?: row.appendString("")
        // other unassigned barcodes
        val barcodeCodes = barcodes.map { it.code }
        // E.g. remaining codes C and D give "C; D"; when none remain the cell is an empty string.
        row.appendString(barcodeCodes.joinToString("; "))
        return row
    }

    /**
     * Every label gets the same style, and the labels follow the cell order written by detailRow.
     */
    private fun headerRow(style: CellStyle): SheetRow {
        val row = SheetRow()
        row.appendString("ZYKey", style = style)
        row.appendString("name", style = style)
        row.appendString("case", style = style)
        row.appendString("packPerCase", style = style)
        row.appendString("pack", style = style)
        row.appendString("packSize", style = style)
        row.appendString("loose", style = style)
        row.appendString("otherPackSize", style = style)
        row.appendString("customBarcode", style = style)
        row.appendString("latestGTINBarcode", style = style)
        row.appendString("otherBarcodes", style = style)
        return row
    }

    /**
     * Column indexes start at 1, one entry per header cell, with widths in the same order.
     */
    private fun makeSheetColumns(): List<SheetColumn> {
        return listOf(
            SheetColumn(1, width = 20.0),  // zyKey
            SheetColumn(2, width = 40.0),  // name
            SheetColumn(3, width = 10.0),  // case
            SheetColumn(4, width = 15.0),  // packPerCase
            SheetColumn(5, width = 10.0),  // pack
            SheetColumn(6, width = 15.0),  // packSize
            SheetColumn(7, width = 10.0),  // loose
            SheetColumn(8, width = 15.0),  // other
            SheetColumn(9, width = 15.0),  // customBarcode
            SheetColumn(10, width = 20.0),  // latestGTINBarcode
            SheetColumn(11, width = 50.0),  // otherBarcodes
        )
    }

    // -- create worksheets

    fun createWorkSheet(): WorkSheet {
        // The header must be the first row because the pane below freezes exactly one row.
        val rows = mutableListOf(headerRow(styles.headerStyle))
        rows.addAll(dataRows())
        return WorkSheet(
            resolveString(R.string.inventory_items),
            rows,
            "rIdInventoryItems",
            makeSheetColumns(),
            listOf(SheetPane.frozenHeaderPane(1))  // freeze the header row
        )
    }
}
