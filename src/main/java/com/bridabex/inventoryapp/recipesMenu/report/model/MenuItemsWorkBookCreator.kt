/*
 * Builds a spreadsheet workbook that reports menu items, with a data sheet of per-item cost, price
 * and cost-of-goods figures and a criteria sheet recording the store, date and report options.
 * create() fetches items from the repository with the chosen filtering and grouping, then builds
 * the data sheet (header rows, a detail row per item and, when enabled, nested recipe breakdown
 * rows) and the criteria sheet. The column layout depends on whether a grouping column exists,
 * showRecipeInfo and showRecommendedPricing. headerRows, detailRow, getRecipeRow and
 * makeSheetColumns must add or skip the same columns in the same order so that every row lines up.
 */
package com.bridabex.inventoryapp.recipesMenu.report.model

import io.realm.RealmList
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory
import com.bridabex.inventoryapp.recipesMenu.database.data.Recipe
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeProduct
import com.bridabex.inventoryapp.recipesMenu.repository.MenuRecipesRepository
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsFiltering
import com.bridabex.inventoryapp.recipesMenu.view.MenuItemsGrouping
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.reports.daterange.WorkBook
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utilities.Utilities
import java.util.ArrayList
import java.util.Date

/**
 * The two boolean flags fix the report's column set for the whole instance, so every row builder
 * reads them rather than taking them as arguments.
 */
class MenuItemsWorkBookCreator(
    private val repository: MenuRecipesRepository,
    val filtering: MenuItemsFiltering,
    val grouping: MenuItemsGrouping,
    private val showRecipeInfo: Boolean,
    private val showRecommendedPricing: Boolean
) {

    /**
     * One label and value pair, written as one row of the criteria sheet.
     */
    data class Criteria(val label: String, val value: String)

    /**
     * True for BY_CATEGORY and BY_FLAVOR, which adds a leading group column to every row and to
     * the column list.
     */
    private val hasGroupingColumn: Boolean
        get() = grouping != MenuItemsGrouping.BY_NAME

    /**
     * Keeps items in the repository's order, placing each item's recipe breakdown directly under
     * its detail row.
     */
    private fun dataRows(menuItems: List<MenuItem>, styles: ReportStyles) : List<SheetRow> {
        val rows = ArrayList<SheetRow>()
        menuItems.forEach {
            rows.add(detailRow(it, styles))
            if (showRecipeInfo) {
                // Items without a recipe factor get only their detail row, even when recipe info
                // is shown.
                it.recipeFactor?.let { factor ->
                    rows.addAll(getRecipeDetailsRows(factor))
                }
            }
        }

        return rows
    }


    /**
     * When grouping BY_FLAVOR, the group column holds the flavor and the name column holds the
     * category name, not the item name; a missing flavor or category gives an empty cell.
     */
    private fun detailRow(menuItem: MenuItem, styles: ReportStyles): SheetRow {
        val row = SheetRow()
        if (hasGroupingColumn) {
            val group = if (grouping == MenuItemsGrouping.BY_FLAVOR) {
                menuItem.flavor?.name ?: ""
            } else {
                menuItem.category?.name ?: ""
            }
            row.appendString(group, 0, styles.textStyle)
        }

        val name = if (grouping == MenuItemsGrouping.BY_FLAVOR) {
            menuItem.category?.name ?: ""
        } else {
            menuItem.name
        }

        row.appendString(name, 0, styles.textStyle)

        if (showRecipeInfo) {
            // An empty cell fills the recipe info column, which only breakdown rows use.
            row.appendString("", 0, styles.textStyle)
        }

        row.appendString(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.cost), 0, styles.textStyle)
        row.appendString(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.price), 0, styles.textStyle)
        // Cost of goods is formatted with a "%" symbol instead of a currency.
        row.appendString(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.cog, "%"), 0, styles.textStyle)

        if (showRecommendedPricing) {
            row.appendString(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.recommendedPrice), 0, styles.textStyle)
            row.appendString(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(menuItem.recommendedCOG, "%"), 0, styles.textStyle)
        }

        return row
    }

    /**
     * Walks a recipe tree recursively. It emits a bold heading row for the recipe, then one row
     * per ingredient, then the rows of each child recipe. Indentation comes from depth, so a
     * factor at depth 2 gets a four-space prefix.
     */
    private fun getRecipeDetailsRows(recipeFactor: RecipeFactor) : List<SheetRow> {
        val rows = ArrayList<SheetRow>()
        var padding = ""

        // Indent two spaces per recipe depth level
        for (x in 0 until recipeFactor.depth) {
            padding = "$padding  "
        }

        val sb = StringBuilder().append(padding)
        rows.add(getRecipeRow(sb.append(recipeFactor.recipe?.name).toString(), recipeFactor.cost, false))

        // A null recipe or product list emits no ingredient rows, leaving only the heading row.
        recipeFactor.recipe?.recipeProducts?.forEach { ingredient ->
            val modifiers = ingredient.productChoices ?: RealmList<Product>()
            // Ingredient indentation uses the ingredient's own depth, not the recipe factor's
            // depth.
            var padding = ""

            for (x in 0 until ingredient.depth)
                padding = "$padding  "

            // A "* " marker flags an ingredient that offers more than one product choice.
            val modifierText = if (modifiers.size > 1) "* " else ""

            // The first parent recipe's itemDescription identifies the ingredient; with no parent
            // recipe it falls back to "--".
            val itemNumber = if (!ingredient.parentRecipe.isNullOrEmpty()) {
                ingredient.parentRecipe!![0]?.itemDescription
            } else {
                "--"
            }

            val builder = StringBuilder().append(padding).append(modifierText)

            // An ingredient with no product shows as "? " plus the item number, for example "?
            // --".
            val name = ingredient.product?.name ?: "? $itemNumber"
            rows.add(getRecipeRow(builder.append(name).toString(), ingredient.cost, true))
        }

        // Child recipes follow all of the parent's ingredients, and each child indents by its own
        // depth.
        recipeFactor.recipe?.childRecipeFactors?.forEach { childFactor ->
            rows.addAll(getRecipeDetailsRows(childFactor))
        }

        return rows
    }


    /**
     * Leaves the grouping and name columns blank and puts the label in the recipe info column.
     * Ingredient labels get a "-" prefix and plain text, while recipe headings are bold. Only the
     * cost column carries a figure, and the price and COG cells stay empty.
     */
    private fun getRecipeRow(label: String, cost: Double, ingredient: Boolean): SheetRow {
        val row = SheetRow()
        if (hasGroupingColumn) {
            row.appendString("", 0, ReportStyles().textStyle)
        }

        row.appendString("", 0, ReportStyles().textStyle)

        // dataRows only calls this method when showRecipeInfo is set, so in those calls the label
        // cell is always written.
        if (showRecipeInfo) {
            if (ingredient) row.appendString("-$label", 0, ReportStyles().textStyle)
            else row.appendString(label, 0, ReportStyles().boldTextStyle)
        }

        if (ingredient) row.appendString(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(cost), 0, ReportStyles().textStyle)
        else row.appendString(Utilities.getUtilities().formatNumberWithSymbolOrCurrency(cost), 0, ReportStyles().boldTextStyle)

        row.appendString("", 0, ReportStyles().textStyle)
        row.appendString("", 0, ReportStyles().textStyle)

        if (showRecommendedPricing) {
            row.appendString("", 0, ReportStyles().textStyle)
            row.appendString("", 0, ReportStyles().textStyle)
        }

        return row
    }

    /**
     * With recommended pricing, an extra band row sits above the titles, placing "in restaurant"
     * over the price column and "recommended" over the recommended price column.
     */
    private fun headerRows(style: CellStyle): List<SheetRow> {
        val rows = mutableListOf<SheetRow>()

        if (showRecommendedPricing) {
            val headerGrouping = SheetRow()
            if (hasGroupingColumn) headerGrouping.appendString("", 0, style)
            headerGrouping.appendString("", 0, style)
            if (showRecipeInfo) headerGrouping.appendString("", 0, style)
            headerGrouping.appendString("", 0, style)
            headerGrouping.appendString(R.string.menu_item_header_in_restaurant.resolveString(), 0, style)
            headerGrouping.appendString("", 0, style)
            headerGrouping.appendString(R.string.menu_item_header_recommended.resolveString(), 0, style)
            headerGrouping.appendString("", 0, style)

            rows.add(headerGrouping)
        }

        val headerRow = SheetRow()
        // BY_NAME gives no title because that grouping has no group column.
        val groupingString = when (grouping) {
            MenuItemsGrouping.BY_NAME -> null
            MenuItemsGrouping.BY_CATEGORY -> R.string.category.resolveString()
            MenuItemsGrouping.BY_FLAVOR -> R.string.flavor.resolveString()
        }

        groupingString?.let { groupingString ->
            headerRow.appendString(groupingString, 0, style)
        }

        headerRow.appendString(R.string.menu_item.resolveString(), 0, style)

        if (showRecipeInfo) headerRow.appendString(R.string.menu_item_recipe_info.resolveString(), 0, style)

        headerRow.appendString(R.string.menu_item_header_cost.resolveString(), 0, style)
        headerRow.appendString(R.string.menu_item_header_price.resolveString(), 0, style)
        headerRow.appendString(R.string.menu_item_header_cog.resolveString(), 0, style)

        if (showRecommendedPricing) {
            // The recommended columns reuse the price and COG titles, and the band row tells them
            // apart.
            headerRow.appendString(R.string.menu_item_header_price.resolveString(), 0, style)
            headerRow.appendString(R.string.menu_item_header_cog.resolveString(), 0, style)
        }

        rows.add(headerRow)

        return rows
    }

    /**
     * Each criterion becomes a row with a bold label in column 1 and its value in column 2. The
     * date is the moment the report is built.
     */
    private fun makeReportCriteriaSheet(styles: ReportStyles): WorkSheet {
        val criterias = listOf(
            Criteria(R.string.restaurant.resolveString(), StoreManager.currentStoreNumberForDisplay(
                SubWayApplication.appContext)),
            Criteria(R.string.date.resolveString(), DateHelper.stringFromDateShort(Date())),
            Criteria(R.string.type.resolveString(), R.string.menu_items_title.resolveString()),
            Criteria(R.string.filters.resolveString(), filtering.displayName()),
            Criteria(R.string.group_items_by.resolveString(), grouping.displayName()),
            Criteria(R.string.show_recipe_details.resolveString(), if (showRecipeInfo) R.string.yes.resolveString() else R.string.no.resolveString()),
            Criteria(R.string.show_reommended_pricing.resolveString(), if (showRecommendedPricing) R.string.yes.resolveString() else R.string.no.resolveString()))

        val rows = criterias.map { criteria ->
            SheetRow().apply {
                appendString(criteria.label, 0, styles.boldTextStyle)
                appendString(criteria.value)
            }
        }

        // Both criteria columns are 20 wide.
        val sheetColumns = listOf(
            SheetColumn(1, false, 20.0),
            SheetColumn(2, false, 20.0))

        return WorkSheet(
            R.string.report_criteria.resolveString(),
            rows,
            "rIdSheetCriteria",
            sheetColumns)
    }

    private fun makeReportDataSheet(menuItems: List<MenuItem>, styles: ReportStyles): WorkSheet {
        // Computed first so its size can set the frozen pane: one row, or two when the band row is
        // present.
        val headerRows = headerRows(styles.headerAltStyle)
        val dataRows = dataRows(menuItems, styles)

        return WorkSheet(
            R.string.report_data.resolveString(),
            headerRows + dataRows,
            "rIdSheetData",
            makeSheetColumns(),
            listOf(SheetPane.frozenHeaderPane(headerRows.size)))
    }

    /**
     * Columns are numbered from 1 in the same order the row builders append cells. For example,
     * category grouping with recipe info and recommended pricing gives eight columns: 1 and 2 at
     * 30, 3 at 40, and 4 to 8 at 15.
     */
    private fun makeSheetColumns(): List<SheetColumn> {
        val sheetColumns = mutableListOf<SheetColumn>()
        var col = 1

        val dataColumnWidth = 30.0
        if (hasGroupingColumn) {
            sheetColumns.add(SheetColumn(col++, false, dataColumnWidth))
        }
        sheetColumns.add(SheetColumn(col++, false, dataColumnWidth))
        if (showRecipeInfo) {
            sheetColumns.add(SheetColumn(col++, false, 40.0))
        }

        val moneyColumnWidth = 15.0
        sheetColumns.addAll(listOf(
            SheetColumn(col++, false, moneyColumnWidth),
            SheetColumn(col++, false, moneyColumnWidth),
            SheetColumn(col++, false, moneyColumnWidth)))

        if (showRecommendedPricing) {
            sheetColumns.add(SheetColumn(col++, false, moneyColumnWidth))
            // col is not incremented after the last column because nothing follows it.
            sheetColumns.add(SheetColumn(col, false, moneyColumnWidth))
        }

        return sheetColumns
    }

    /**
     * The item query runs on each call, so each workbook reflects the data and date at that
     * moment.
     */
    fun create(): WorkBook {
        val menuItems = repository.getMenuItemsForReport(filtering, grouping)

        // One ReportStyles instance serves both sheets, and its style sheet goes into the
        // workbook.
        val styles = ReportStyles()

        val dataSheet = makeReportDataSheet(menuItems, styles)
        val criteriaSheet = makeReportCriteriaSheet(styles)

        // The data sheet is listed first and the criteria sheet second.
        return WorkBook(listOf(dataSheet, criteriaSheet), styles.styleSheet)
    }
}
