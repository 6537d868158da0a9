/*
 * Builds a two-sheet workbook for one inventory: a data sheet listing the filtered products
 * grouped by category, and a criteria sheet recording the settings the report used. create()
 * gathers product summaries, keeps only those whose product is in the filtered set and has a
 * category, optionally loads the store's locations, and passes everything to the sheet builders
 * along with one shared ReportStyles. The data sheet is one header row, then each category's
 * detail rows followed by a subtotal row, then one grand-total row. The header, detail and total
 * rows and the column definitions all use the same column order: three fixed columns, one per
 * location, then quantity, unit price and extended price, so a change to one must be made to all
 * of them.
 */
package com.bridabex.inventoryapp.reports.daterange

import android.util.Log

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.LocationManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListItemFiltering
import com.bridabex.inventoryapp.inventoryView.inventorylistview.InventoryListModel
import com.bridabex.inventoryapp.realm.pojos.Category
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.Location
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.reports.inventorySummary.InventorySummary
import com.bridabex.inventoryapp.reports.inventorySummary.ProductSummary
import com.bridabex.inventoryapp.utilities.DateHelper

import java.util.Date

/**
 * Creates a workbook of an inventory.
 */
class InventoryWorkBookCreator(
    val inventory: Inventory,
    val filtering: InventoryListItemFiltering,
    private val showLocations: Boolean,
    val showCostValues: Boolean
) {
    /**
     * One label/value pair, written as a single two-cell row on the criteria sheet.
     */
    data class Criteria(val label: String, val value: String)

    /**
     * The product summaries of one category.
     */
    data class CategoryGroup(val category: Category, val items: List<ProductSummary>) {
        /**
         * Sums extendedNetPrice over the group's items, giving 0.0 for an empty list; the subtotal
         * row shows it and the grand total adds it up across groups.
         */
        fun totalExtendedPrice(): Double {
            return items.sumByDouble { it.extendedNetPrice }
        }
    }

    fun create(): WorkBook {
        // Used below only as a membership test for which summaries make it into the report.
        val products = InventoryListModel.productSet(inventory, filtering, true)

        // The timestamps only feed the debug log of how many milliseconds the summary took; they
        // have no effect on the workbook.
        val before = Date().time
        val inventorySummary =
            InventorySummary(inventory, includeEmptyProducts = true, useCustomLocations = false)
        val after = Date().time

        Log.d("invsum", "timeTaken = ${after - before}")

        // The category check matters because categoryGroups and detailRow read
        // product.category.name for every summary kept here.
        val productSummaries = inventorySummary.productSummary.filter {
            products.contains(it.product) && it.product.category != null
        }

        // With showLocations false the empty list drops every per-location column from the header,
        // detail rows, total rows and column widths alike.
        val locations = if (showLocations) {
            LocationManager.sortedLocationsByDisplayPosition(inventory.store)
        } else {
            listOf()
        }
        // One ReportStyles serves both sheets, so every cell style comes from the same styleSheet
        // handed to WorkBook below.
        val styles = ReportStyles()
        val dataSheet = makeReportDataSheet(productSummaries, locations, styles)
        val criteriaSheet = makeReportCriteriaSheet(styles)
        // The data sheet is listed first, so it comes before the criteria sheet in the workbook.
        return WorkBook(listOf(dataSheet, criteriaSheet), styles.styleSheet)
    }

    /**
     * Produces 3 + locations.size + 3 header cells; with two locations that is 8, matching the
     * width of the detail and total rows.
     */
    private fun headerRow(locations: List<Location>, headerStyle: CellStyle): SheetRow {
        val row = SheetRow()

        row.appendString(resolveString(R.string.category), style = headerStyle)
        row.appendString(resolveString(R.string.name), style = headerStyle)
        row.appendString(resolveString(R.string.dc_product_id), style = headerStyle)

        locations.forEach { location ->
            row.appendString(location.name, style = headerStyle)
        }
        row.appendString(resolveString(R.string.case_quantity), style = headerStyle)
        row.appendString(resolveString(R.string.unit_price), style = headerStyle)
        row.appendString(resolveString(R.string.extended_price), style = headerStyle)

        return row
    }

    private fun dataRows(
        productSummaries: List<ProductSummary>,
        locations: List<Location>,
        styles: ReportStyles
    ): List<SheetRow> {
        val categoryGroups = categoryGroups(productSummaries)

        val rows = mutableListOf<SheetRow>()

        // The flag is shared by all rows and never reset per group, so banding runs on across
        // groups: a group of two items gives even, odd and an even subtotal, and the next group
        // starts odd.
        var isEven = true

        categoryGroups.forEach { categoryGroup ->
            val categoryRows = categoryGroup.items.map { productSummary ->
                val rowStyles = styles.rowStyles(isEven)
                isEven = !isEven
                detailRow(
                    productSummary, locations, rowStyles.textStyle, rowStyles.amountStyle, rowStyles.priceStyle
                )
            }
            rows.addAll(categoryRows)

            // Subtotal rows take a turn in the alternation like any detail row.
            val totalRowStyles = styles.totalRowStyles(isEven)
            isEven = !isEven

            rows.add(
                groupTotalRow(
                    locations, categoryGroup, totalRowStyles.textStyle, totalRowStyles.priceStyle
                )
            )
        }

        // The grand total takes the current parity without flipping it, since no row follows.
        val totalRowStyles = styles.totalRowStyles(isEven)
        rows.add(
            grandTotalRow(
                locations, categoryGroups, totalRowStyles.textStyle, totalRowStyles.priceStyle
            )
        )

        return rows
    }

    /**
     * Sorts all summaries by product name before grouping, so each group's list is already in name
     * order; the groups are then sorted by category name. Both sorts use String.compareTo, which
     * is case-sensitive, so "Zeta" sorts before "apple".
     */
    private fun categoryGroups(productSummaries: List<ProductSummary>): List<CategoryGroup> {
        val sortedProductSummaries = productSummaries.sortedWith(Comparator<ProductSummary> { lhs, rhs ->
            lhs.product.name.compareTo(rhs.product.name)
        })
        val categoryGroupsMap = mutableMapOf<Category, MutableList<ProductSummary>>()
        sortedProductSummaries.forEach { productSummary ->
            val category = productSummary.product.category
            val if_null = {
                val productSummaryList = mutableListOf<ProductSummary>()
                productSummaryList.add(productSummary)
                categoryGroupsMap[category] = productSummaryList
            }
            val category_product_summary = categoryGroupsMap[category]
            // The safe call yields null when the category has no list yet, and the elvis branch
            // then creates the list holding this first summary.
            category_product_summary?.add(productSummary) ?: if_null()
        }
        return categoryGroupsMap.entries.map { entry ->
            CategoryGroup(entry.key, entry.value)
        }.sortedWith(Comparator<CategoryGroup> { lhs, rhs ->
            lhs.category.name.compareTo(rhs.category.name)
        })
    }

    /**
     * Emits the columns in header order; the two price columns depend on showCostValues.
     */
    private fun detailRow(
        productSummary: ProductSummary, locations: List<Location>, textStyle: CellStyle, amountStyle: CellStyle, priceStyle: CellStyle
    ): SheetRow {
        val row = SheetRow()

        // First column: the category of the product.
        row.appendString(productSummary.product.category.name, style = textStyle)

        // Second column: the product name.
        row.appendString(productSummary.product.name, style = textStyle)

        // Third column: the dist center product id.
        row.appendString(productSummary.product.distCenterProductId(), style = textStyle)

        // Appending a quantity column for each location:
        locations.forEach { location ->
            val quantity = productSummary.locationSummaryForLocation(location).totals.caseTotal ?: 0.0
            // A location with no case total is shown as 0 instead of an empty cell, so every
            // location column holds a number.
            val quantityString = NumberFormat.stringWithQuantity(quantity)
            row.appendNumber(quantityString, quantity, amountStyle)
        }

        // Last three columns: total quantity, unit price and extended price.
        row.appendNumber(
            NumberFormat.stringWithQuantity(productSummary.caseTotal), productSummary.caseTotal, amountStyle
        )

        // When cost values are hidden both price cells become N/A text, which keeps the column
        // count equal to the header's.
        if (showCostValues) {
            row.appendNumber(
                NumberFormat.stringWithQuantity(productSummary.netPrice), productSummary.netPrice, priceStyle
            )
            row.appendNumber(
                NumberFormat.stringWithQuantity(productSummary.extendedNetPrice), productSummary.extendedNetPrice, priceStyle
            )
        } else {
            row.appendString(resolveString(R.string.n_a), style = textStyle)
            row.appendString(resolveString(R.string.n_a), style = textStyle)
        }

        return row
    }

    /**
     * Only the label and the extended price carry content; every other cell is written blank so
     * the total lines up under the same columns as the detail rows.
     */
    private fun totalRow(
        locations: List<Location>, total: String, totalExtendedPrice: Double, textStyle: CellStyle, priceStyle: CellStyle
    ): SheetRow {
        val row = SheetRow()

        // First column of the row: the total label.
        row.appendString(total, style = textStyle)

        // Second column of the row: blank.
        row.appendString("", style = textStyle)

        // Third column of the row: blank.
        row.appendString("", style = textStyle)

        // These columns, which correspond to the locations, are blank.
        locations.forEach { _ ->
            row.appendString("", style = textStyle)
        }

        // This cell, which corresponds to total quantity, is blank.
        // We pass null for the double value.
        row.appendNumber("", null, textStyle)

        // This cell, which corresponds to the unit price, is blank.
        row.appendNumber("", null, priceStyle)

        // This cell corresponds to the extended price.
        if (showCostValues) {
            row.appendNumber(
                NumberFormat.stringWithQuantity(totalExtendedPrice), totalExtendedPrice, priceStyle
            )
        } else {
            // Unlike the detail row, the N/A here uses the price style.
            row.appendString(resolveString(R.string.n_a), style = priceStyle)
        }

        return row
    }

    private fun groupTotalRow(
        locations: List<Location>, categoryGroup: CategoryGroup, textStyle: CellStyle, priceStyle: CellStyle
    ): SheetRow {
        return totalRow(
            locations, resolveString(R.string.subtotal), categoryGroup.totalExtendedPrice(), textStyle, priceStyle
        )
    }

    /**
     * Adds up each group's subtotal, which equals the extended price summed over every product
     * shown.
     */
    private fun grandTotalRow(
        locations: List<Location>, categoryGroups: List<CategoryGroup>, textStyle: CellStyle, priceStyle: CellStyle
    ): SheetRow {
        return totalRow(
            locations, resolveString(R.string.total), categoryGroups.sumByDouble { it.totalExtendedPrice() }, textStyle, priceStyle
        )
    }

    /**
     * The header row goes first in the row list, so it is the single top row that the frozen pane
     * holds in place.
     */
    private fun makeReportDataSheet(
        productSummaries: List<ProductSummary>,
        locations: List<Location>,
        styles: ReportStyles
    ): WorkSheet {
        val headerRow = headerRow(locations, styles.headerStyle)
        val dataRows = dataRows(productSummaries, locations, styles)

        return WorkSheet(
            name = resolveString(R.string.report_data),
            rows = listOf(headerRow) + dataRows,
            rId = "rIdSheetData",
            columns = makeSheetColumns(locations),
            panes = listOf(SheetPane.frozenHeaderPane(1))
        )
    }

    /**
     * Column indexes are 1-based. With two locations the location columns are 4 and 5, index ends
     * at 5, and quantity, unit price and extended price land in columns 6, 7 and 8.
     */
    private fun makeSheetColumns(locations: List<Location>): List<SheetColumn> {
        val list = mutableListOf(
            SheetColumn(index = 1, width = 15.0), // Category
            SheetColumn(index = 2, width = 30.0), // Name
            SheetColumn(index = 3, width = 15.0)  // DC Product ID
        )

        // Starts at 3, the count of fixed columns, so the first location column is 4.
        var index = list.size
        locations.forEach { _ ->
            index += 1
            list.add(SheetColumn(index = index, width = 15.0))
        }

        list.add(SheetColumn(index = index + 1, width = 15.0))
        list.add(SheetColumn(index = index + 2, width = 15.0))
        list.add(SheetColumn(index = index + 3, width = 15.0))

        return list
    }

    /**
     * Writes five rows, each with a bold label and an unstyled value, recording the store number,
     * today's date, the inventory type, the filtering name and the location setting.
     */
    private fun makeReportCriteriaSheet(styles: ReportStyles): WorkSheet {
        val list = listOf(
            Criteria(resolveString(R.string.restaurant), inventory.store.number),
            Criteria(resolveString(R.string.date), DateHelper.stringFromDateShort(Date())),
            Criteria(resolveString(R.string.type), inventory.typeFeatures().title),
            Criteria(resolveString(R.string.filters), filtering.displayName()),
            Criteria(resolveString(R.string.show_locations_), (if (showLocations) R.string.yes else R.string.no).let {
                resolveString(it)
            })
        )
        val rows = list.map { criteria ->
            val row = SheetRow()
            row.appendString(criteria.label, style = styles.boldTextStyle)
            row.appendString(criteria.value)
            row
        }
        return WorkSheet(
            name = resolveString(R.string.report_criteria),
            rows = rows,
            rId = "rIdSheetCriteria",
            columns = listOf(
                SheetColumn(index = 1, width = 20.0),
                SheetColumn(index = 2, width = 20.0)
            )
        )
    }
}
