/*
 * Builds a two-sheet spreadsheet workbook that reports the pricing of one menu item. create()
 * loads the item from the repository and derives MenuItemDetails using the given overhead. It then
 * builds a data sheet, with two header rows over eight metric rows, and a criteria sheet, with
 * restaurant, item, date and type. One ReportStyles instance is shared by both sheets, and its
 * styleSheet goes into the WorkBook, so every style id used in the rows comes from that same
 * object.
 */
package com.bridabex.inventoryapp.recipesMenu.report.model

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository
import com.bridabex.inventoryapp.recipesMenu.view.model.MenuItemDetails
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.reports.daterange.WorkBook
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Utilities
import java.util.Date

/**
 * costOverhead is handed unchanged to MenuItemDetails.from in create(); menuItemId picks which
 * item the repository loads.
 */
class SingleMenuItemWorkBookCreator(
    private val repository: MenuRecipesRepository,
    private val menuItemId: Int,
    private val costOverhead: Double,
) {

    /**
     * Emits eight rows in a fixed order: price, food cost, gross profit, gross food cost, overhead
     * percent, overhead, net profit and net food cost. Column 2 holds the in-restaurant value and
     * column 3 the recommended value, matching the second header row. When details is null, the
     * list is empty and the data sheet shows only its headers.
     */
    private fun dataRows(details: MenuItemDetails?, styles: ReportStyles): List<SheetRow> {
        val rows = mutableListOf<SheetRow>()
        if (details != null) {
            val utils = Utilities.getUtilities()
            rows.add(
                detailRow(
                    label = resolveString(R.string.menu_item_price_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.price),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.recommendedPrice),
                    styles = styles
                )
            )
            // Both value columns take details.cost, so this row shows the same amount under both
            // pricing headers.
            rows.add(
                detailRow(
                    label = resolveString(R.string.food_cost_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.cost),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.cost),
                    styles = styles
                )
            )
            rows.add(
                detailRow(
                    label = resolveString(R.string.gross_penny_profit_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.grossPennyProfit),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.recommendedGrossPennyProfit),
                    styles = styles
                )
            )
            // Percentage rows pass "%" as the symbol, in place of the currency used by the money
            // rows.
            rows.add(
                detailRow(
                    label = resolveString(R.string.gross_food_cost_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.grossFoodCost, "%"),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.recommendedGrossFoodCost, "%"),
                    styles = styles
                )
            )
            // Both columns read overheadPercent, so the overhead rate is the same for
            // in-restaurant and recommended pricing.
            rows.add(
                detailRow(
                    label = resolveString(R.string.overhead_percent_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.overheadPercent, "%"),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.overheadPercent, "%"),
                    styles = styles
                )
            )
            rows.add(
                detailRow(
                    label = resolveString(R.string.overhead_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.overhead),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.recommendedOverhead),
                    styles = styles
                )
            )
            rows.add(
                detailRow(
                    label = resolveString(R.string.net_penny_price_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.netPennyProfit),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.recommendedNetPennyProfit),
                    styles = styles
                )
            )
            rows.add(
                detailRow(
                    label = resolveString(R.string.net_food_cost_title),
                    value1 = utils.formatNumberWithSymbolOrCurrency(details.netFoodCost, "%"),
                    value2 = utils.formatNumberWithSymbolOrCurrency(details.recommendedNetFoodCost, "%"),
                    styles = styles
                )
            )
        }
        return rows
    }

    /**
     * Always three text-styled cells, so each metric row lines up with the three-column header and
     * the three widths from makeSheetColumns.
     */
    private fun detailRow(label: String, value1: String, value2: String, styles: ReportStyles): SheetRow {
        val row = SheetRow()
        row.appendString(label, styleId = styles.textStyle)
        row.appendString(value1, styleId = styles.textStyle)
        row.appendString(value2, styleId = styles.textStyle)
        return row
    }

    /**
     * Returns exactly two rows, each padded to three cells in the same style, so the header band
     * covers every data column.
     */
    private fun headerRows(
        menuItemName: String,
        style: CellStyle
    ): List<SheetRow> {
        val rows = mutableListOf<SheetRow>()

        val header0 = SheetRow()
        // menu_item_title is used as a format string with the item name as its argument. The name
        // is empty when the repository returned no item.
        header0.appendString(String.format(resolveString(R.string.menu_item_title), menuItemName), styleId = style)
        header0.appendString("", styleId = style)
        header0.appendString("", styleId = style)
        rows.add(header0)

        val header1 = SheetRow()
        // The blank first cell pushes the two pricing headings over columns 2 and 3, above the
        // values that dataRows places there.
        header1.appendString("", styleId = style)
        header1.appendString(resolveString(R.string.menu_item_header_in_restaurant_pricing), styleId = style)
        header1.appendString(resolveString(R.string.menu_item_header_recommended_pricing), styleId = style)
        rows.add(header1)

        return rows
    }

    /**
     * One label/value line of the criteria sheet.
     */
    data class Criteria(
        val label: String,
        val value: String,
    )

    private fun makeReportCriteriaSheet(menuItemName: String, styles: ReportStyles): WorkSheet {
        /**
         * Date() is taken at build time, so the criteria sheet records when the report was made,
         * not when the item was priced.
         */
        val criteriaList = listOf(
            Criteria(resolveString(R.string.restaurant), StoreManager.currentStoreNumberForDisplay(SubWayApplication.appContext)),
            Criteria(resolveString(R.string.menu_item), menuItemName),
            Criteria(resolveString(R.string.date), DateHelper.stringFromDateShort(Date())),
            Criteria(resolveString(R.string.type), resolveString(R.string.single_menu_item)),
        )
        val reportDataRows = criteriaList.map { criteria ->
            val row = SheetRow()
            // Only the label gets the bold style; the value cell uses appendString's default
            // style.
            row.appendString(criteria.label, styleId = styles.boldTextStyle)
            row.appendString(criteria.value)
            row
        }
        return WorkSheet(
            name = resolveString(R.string.report_criteria),
            rows = reportDataRows,
            rId = "rIdSheetCriteria",
            columns = listOf(
                SheetColumn(1, width = 20.0),
                SheetColumn(2, width = 20.0),
            )
        )
    }

    private fun makeReportDataSheet(menuItemName: String, details: MenuItemDetails?, styles: ReportStyles): WorkSheet {
        // The header rows are built as a separate list so their count, 2, can size the frozen pane
        // below.
        val headerRows = headerRows(menuItemName, styles.headerAltStyle)
        val reportDataRows = dataRows(details, styles)

        return WorkSheet(
            name = resolveString(R.string.report_data),
            rows = headerRows + reportDataRows,
            rId = "rIdSheetData",
            columns = makeSheetColumns(),
            panes = listOf(SheetPane.frozenHeaderPane(headerRows.size)),
        )
    }

    /**
     * Column 1 is twice as wide as the others because it holds the metric labels and the formatted
     * title.
     */
    private fun makeSheetColumns(): List<SheetColumn> =
        mutableListOf(
            SheetColumn(1, width = 40.0),
            SheetColumn(2, width = 20.0),
            SheetColumn(3, width = 20.0),
        )

    /**
     * Each call re-reads the item from the repository and builds fresh styles, so repeated calls
     * produce independent workbooks.
     */
    fun create(): WorkBook {

        val menuItem = repository.getMenuItem(menuItemId)
        // details is nullable; dataRows handles null by adding no metric rows.
        val details = (MenuItemDetails.Companion).from(menuItem, costOverhead)

        val styles = ReportStyles()

        // The list order puts the data sheet before the criteria sheet.
        val worksheets = listOf(
            makeReportDataSheet(menuItem?.name.orEmpty(), details, styles),
            makeReportCriteriaSheet(menuItem?.name.orEmpty(), styles),
        )
        // The workbook gets the same style sheet that issued the style ids used in both sheets.
        return WorkBook(worksheets, styles.styleSheet)
    }
}
