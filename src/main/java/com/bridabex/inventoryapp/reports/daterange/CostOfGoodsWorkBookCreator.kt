/*
 * Builds a one-sheet cost-of-goods workbook for one store over an inclusive date range. create()
 * collects the store's events from system templates, sorts them, and takes the first and last
 * on-hand inventories as the beginning and ending counts, with the delivery, waste and transfer
 * events between them. makeProductItemLookup totals quantities per product for each of these event
 * sets, and joinProductItemLookup combines them into a consumption figure per product.
 * makeCOGDataRows then lays out one row per product, grouped by category, with subtotals and a
 * grand total. The two header rows, the data rows and the total rows each emit the same twelve
 * columns, so the merges and widths set in create() line up with them.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryExport.xlsx.MergeCell
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.InventoryEvent
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.utilities.DateHelper

/**
 * showCostValues decides whether the unit price, ending inventory cost and extended price cells
 * show numbers or the n/a string; quantity cells are shown either way.
 */
class CostOfGoodsWorkBookCreator(
    val storeId: Int,
    val fromDate: java.util.Date,
    val toDate: java.util.Date,
    val showCostValues: Boolean) {

    /**
     * Pairs a per-product lookup with the sign it contributes to the joined total: true adds its
     * case totals, false subtracts them.
     */
    private data class JoinLookupArgument(
        val lookup: Map<Product, ProductItem>,
        val incrementCaseTotal: Boolean
    )

    /**
     * Folds the lookups in list order into one map keyed by product, giving each product the
     * signed sum of its case totals; a product missing from a lookup gets nothing from it. Because
     * netPrice is overwritten on every hit, the price kept is the one from the last lookup in the
     * list that contains the product.
     */
    private fun joinProductItemLookup(lookups: List<JoinLookupArgument>): Map<Product, ProductItem> {
        val joinedLookup = HashMap<Product, ProductItem>()
        for (lookupArgument in lookups) {
            val lookup = lookupArgument.lookup
            val incrementCaseTotal = lookupArgument.incrementCaseTotal
            for (productItem in lookup.values) {
                val entry = joinedLookup[productItem.product] ?: ProductItem(productItem.product, 0.0, 0.0)
                // With the order create() passes, a product with beginning 10, delivered 5, wasted
                // 1, transferred out 2 and ending 8 gets 10 + 5 - 1 - 2 - 8 = 4 cases consumed.
                entry.caseTotal += if (incrementCaseTotal) productItem.caseTotal else -productItem.caseTotal
                entry.netPrice = productItem.netPrice
                joinedLookup[productItem.product] = entry
            }
        }
        return joinedLookup
    }

    /**
     * Emits one row per product in each category group, a subtotal row after each group and a
     * final total row. rowOdd flips on product and subtotal rows alike, so the striping runs
     * unbroken through the whole sheet. The five movement columns read the separate lookups in
     * costOfGoodsLookups, while the cases and extended price columns read the joined item.
     */
    private fun makeCOGDataRows(styles: ReportStyles, categoryGroups: List<CategoryGroup>, costOfGoodsLookups: CostOfGoodsLookups): List<SheetRow> {
        var rowOdd = true
        var totalEIValue = 0.0

        val rows = mutableListOf<SheetRow>()

        for (categoryGroup in categoryGroups) {
            var subtotalEIValue = 0.0

            for (productItem in categoryGroup.items) {
                val product = productItem.product

                val row = SheetRow()

                val rowStyle = styles.rowStyles(rowOdd)
                rowOdd = !rowOdd

                row.appendString(product.category?.name ?: "", 0, rowStyle.textStyle)
                row.appendString(product.name, 0, rowStyle.textStyle)
                row.appendString(product.distCenterProductId(), 0, rowStyle.textStyle)
                if (showCostValues) {
                    row.appendNumber(NumberFormat.stringWithQuantity(productItem.netPrice), productItem.netPrice, rowStyle.priceStyle)
                }
                else {
                    row.appendString(R.string.n_a.resolveString(), 0, rowStyle.textStyle)
                }

                // A product absent from a lookup shows 0 in that column rather than an empty cell.
                val BIValue = costOfGoodsLookups.firstOnHand[product]?.caseTotal ?: 0.0
                row.appendNumber(NumberFormat.stringWithQuantity(BIValue), BIValue, rowStyle.amountStyle)

                val DTValue = costOfGoodsLookups.delivery[product]?.caseTotal ?: 0.0
                row.appendNumber(NumberFormat.stringWithQuantity(DTValue), DTValue, rowStyle.amountStyle)
                val WValue = costOfGoodsLookups.waste[product]?.caseTotal ?: 0.0
                row.appendNumber(NumberFormat.stringWithQuantity(WValue), WValue, rowStyle.amountStyle)
                val TOValue = costOfGoodsLookups.transfer[product]?.caseTotal ?: 0.0
                row.appendNumber(NumberFormat.stringWithQuantity(TOValue), TOValue, rowStyle.amountStyle)
                val EIValue = costOfGoodsLookups.lastOnHand[product]?.caseTotal ?: 0.0
                row.appendNumber(NumberFormat.stringWithQuantity(EIValue), EIValue, rowStyle.amountStyle)

                // Uses the joined item's price, which is the ending count's price when the product
                // appears there; for example 8 cases at 12.5 give 100.0. The subtotal accumulates
                // this even when cost values are hidden, so only the display changes.
                val EICost = productItem.netPrice * EIValue
                if (showCostValues) {
                    row.appendNumber(NumberFormat.stringWithQuantity(EICost), EICost, rowStyle.priceStyle)
                }
                else {
                    row.appendString(R.string.n_a.resolveString(), 0, rowStyle.textStyle)
                }

                subtotalEIValue += EICost

                // This cases value is the consumption computed in joinProductItemLookup, not a sum
                // of any single event type.
                row.appendNumber(NumberFormat.stringWithQuantity(productItem.caseTotal), productItem.caseTotal, rowStyle.amountStyle)
                if (showCostValues) {
                    row.appendNumber(NumberFormat.stringWithQuantity(productItem.extendedPrice), productItem.extendedPrice, rowStyle.priceStyle)
                }
                else {
                    row.appendString(R.string.n_a.resolveString(), 0, rowStyle.textStyle)
                }

                rows.add(row)
            }

            val btotalRowStyle = styles.totalRowStyles(rowOdd)
            rowOdd = !rowOdd

            rows.add(totalCOGRow(btotalRowStyle, R.string.subtotal.resolveString(), subtotalEIValue, categoryGroup.totalExtendedPrice()))

            totalEIValue += subtotalEIValue
        }

        // The total row takes the next stripe state but does not flip it, since no row follows.
        val totalRowStyle = styles.totalRowStyles(rowOdd)

        val totalName = R.string.total.resolveString()
        // The grand extended price sums each group's totalExtendedPrice directly instead of
        // reusing the subtotal rows.
        val totalEPValue = categoryGroups.map { it.totalExtendedPrice() }.sum()
        rows.add(totalCOGRow(totalRowStyle, totalName, totalEIValue, totalEPValue))

        return rows
    }
    /**
     * Top header row of twelve cells with labels only at column 4, inventory movement, and column
     * 10, consumption. The other cells stay blank in header style so that the merged ranges set in
     * create() cover them.
     */
    private fun makeCOGHeader1Row(styles: ReportStyles): SheetRow {
        val row = SheetRow()
        val style = styles.headerStyle

        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString(R.string.inventory_movement.resolveString(), 0, styles.headerAltStyle)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString(R.string.consumption.resolveString(), 0, styles.headerAltStyle)
        row.appendString("", 0, style)


        return row
    }
    /**
     * Second header row naming the twelve columns. The movement headers carry a second line with
     * the beginning or ending date, or the number of events of that type; for example, waste with
     * 3 events reads the waste label, a newline, then "(3)".
     */
    private fun makeCOGHeaderRow(styles: ReportStyles, biDate: java.util.Date, dtEventCount: Int, wEventCount: Int, toEventCount: Int, eiDate: java.util.Date): SheetRow {
        val row = SheetRow()
        val style = styles.tallHeaderStyle

        val biDateString = DateHelper.stringFromDateShort(biDate)
        val eiDateString = DateHelper.stringFromDateShort(eiDate)

        row.appendString(R.string.category.resolveString(), 0, style)
        row.appendString(R.string.name.resolveString(), 0, style)
        row.appendString(R.string.dc_product_id.resolveString(), 0, style)
        row.appendString(R.string.unit_price.resolveString(), 0, style)
        row.appendString(R.string.beginning_inventory.resolveString() + "\n(" + biDateString + ")", 0, style)
        row.appendString(R.string.delivery_transfer_in.resolveString() + "\n(" + dtEventCount.toString() + ")", 0, style)
        row.appendString(R.string.waste.resolveString() + "\n(" + wEventCount.toString() + ")", 0, style)
        row.appendString(R.string.transfer_out.resolveString() + "\n(" + toEventCount.toString() + ")", 0, style)
        row.appendString(R.string.ending_inventory.resolveString() + "\n(" + eiDateString + ")", 0, style)
        row.appendString(R.string.ending_inventory_cost.resolveString(), 0, style)
        row.appendString(R.string.cases.resolveString(), 0, style)
        row.appendString(R.string.extended_price.resolveString(), 0, style)

        return row
    }

    /**
     * Sums quantity per product across all given events and skips items without a product. The
     * first item for a product creates its entry with that quantity and price. Later items add to
     * the quantity and replace the price, so the price kept is the last one in event order, which
     * is the sorted order from create().
     */
    private fun makeProductItemLookup(inventoryEvents: List<InventoryEvent>): Map<Product, ProductItem> {
        val lookup = HashMap<Product, ProductItem>()
        for (event in inventoryEvents) {
            val productEventItems = event.productItems().filter { it.product != null }
            for (E in productEventItems) {
                val product = E.product
                // This check repeats the filter so that product smart-casts to non-null.
                if (product != null) {
                    val productItem = lookup[product]
                    if (productItem == null) {
                        val newProductItem = ProductItem(product, E.quantity, E.price)
                        lookup[product] = newProductItem
                    }
                    else {
                        productItem.caseTotal += E.quantity
                        productItem.netPrice = E.price
                    }
                }
            }
        }

        return lookup
    }

    /**
     * Subtotal or total row matching the twelve data columns: the label in column 0, blanks
     * through column 8, ending inventory cost in column 9, a blank under cases in column 10, and
     * extended price in column 11.
     */
    private fun totalCOGRow(styles: ReportStyles.TotalRowStyles, value: String, EICost: Double, EPValue: Double): SheetRow {
        val row = SheetRow()
        val style = styles.textStyle

        row.appendString(value, 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)
        row.appendString("", 0, style)

        if (showCostValues) {
            row.appendNumber(NumberFormat.stringWithQuantity(EICost), EICost, styles.priceStyle)
        } else {
            row.appendString(R.string.n_a.resolveString(), 0, style)
        }

        row.appendString("", 0 , style)

        if (showCostValues) {
            row.appendNumber(NumberFormat.stringWithQuantity(EPValue), EPValue, styles.priceStyle)
        } else {
            row.appendString(R.string.n_a.resolveString(), 0, style)
        }


        return row
    }

    /**
     * Comparator used by create(): an earlier effective date comes first, and on a tie between
     * different types the on-hand event goes last. Remaining ties, including two on-hand events on
     * one date, fall back to referenceKey, which must be non-null here.
     */
    private fun orderedByEffectiveDate(lhs: InventoryEvent, rhs: InventoryEvent): Int {
        val effectiveDate = lhs.effectiveDate.compareTo(rhs.effectiveDate)
        if (effectiveDate != 0) return effectiveDate

        // On the same date, on-hand inventories sort after all other types
        if (lhs.inventoryType != rhs.inventoryType) {
            // As a result, a delivery dated the same day as the beginning count sorts before it
            // and falls outside the movement range, while one dated the same day as the ending
            // count sorts before that count and is included.
            if (lhs.inventoryType == InventoryType.OnHand) return 1
            if (rhs.inventoryType == InventoryType.OnHand) return -1
        }

        return lhs.referenceKey!!.compareTo(rhs.referenceKey!!)
    }

    fun create(): WorkBook {
        val store = RealmService.getInstance().find("id", storeId, Store::class.java)

        val allInventoryTemplates = store.inventoryTemplates
        // Only events from system templates count; the key set makes the per-event template check
        // a hash lookup.
        val inventoryTemplates = allInventoryTemplates.filter { it.isSystem }
        val inventoryTemplateKeys = HashSet(inventoryTemplates.map { it.key!! })

        val inventoryEvents = store.inventoryEvents
        // Both date bounds are inclusive.
        val daterangeInventoryEvents = inventoryEvents.filter {
            inventoryTemplateKeys.contains(it.templateKey)
            && it.effectiveDate >= fromDate
            && it.effectiveDate <= toDate
        }
        val inventoryEventsSorted = daterangeInventoryEvents.sortedWith(Comparator(this::orderedByEffectiveDate))
        if (inventoryEventsSorted.isEmpty()) {
            throw InventoryReportError.NoInventoriesInRange.INSTANCE
        }

        // The beginning and ending counts are the first and last on-hand events in sorted order. A
        // single on-hand event cannot bound a period, hence the separate error when the two
        // indexes coincide.
        val firstIndex = inventoryEventsSorted.indexOfFirst { it.inventoryType == InventoryType.OnHand }
        val lastIndex = inventoryEventsSorted.indexOfLast { it.inventoryType == InventoryType.OnHand }
        if (firstIndex == -1 || lastIndex == -1) {
            throw InventoryReportError.NoOnHandInventoriesInRange.INSTANCE
        }

        if (firstIndex == lastIndex){
            throw InventoryReportError.SameFirstLastOnHandInventoryInRange.INSTANCE
        }

        val beginningInventory = inventoryEventsSorted[firstIndex]//First on hand inventory
        val endingInventory = inventoryEventsSorted[lastIndex]//Last on hand inventory

        // subList excludes its end index, so the ending count is left out here, and the filter
        // drops the beginning count and any on-hand events between the two. Only the first and
        // last counts supply on-hand quantities. Events of any type other than delivery, waste or
        // transfer are ignored by the filters below.
        val inventoryEventRange = inventoryEventsSorted.subList(firstIndex, lastIndex)
            .filter { it.inventoryType != InventoryType.OnHand }

        val firstOnHandItems = this.makeProductItemLookup(listOf(beginningInventory))
        val lastOnHandItems = this.makeProductItemLookup(listOf(endingInventory))

        val dtEvents = inventoryEventRange.filter { it.inventoryType == InventoryType.Delivery }
        val wEvents = inventoryEventRange.filter { it.inventoryType == InventoryType.Waste }
        val toEvents = inventoryEventRange.filter { it.inventoryType == InventoryType.Transfer }

        val deliveryTransferItems = this.makeProductItemLookup(dtEvents)
        val wasteItems = this.makeProductItemLookup(wEvents)
        val transferItems = this.makeProductItemLookup(toEvents)

        // The order matters: lastOnHandItems comes last, so its price wins in the joined map for
        // any product counted at the end.
        val joinedLookup = joinProductItemLookup(
            listOf(
                JoinLookupArgument(firstOnHandItems, true),
                JoinLookupArgument(deliveryTransferItems, true),
                JoinLookupArgument(wasteItems, false),
                JoinLookupArgument(transferItems, false),
                JoinLookupArgument(lastOnHandItems, false)
            )
        )

        // The separate lookups feed the per-column quantities. The joined one drives grouping, so
        // a product found in any of the five sets gets a row.
        val costOfGoodsLookups = CostOfGoodsLookups(firstOnHandItems, deliveryTransferItems, wasteItems, transferItems, lastOnHandItems)

        val categoryGroups = WorkBookCreatorHelper.INSTANCE.makeCategoryGroups(joinedLookup.values.toList())

        val styles = ReportStyles()
        val costOfGoodsHeaderRow1 = this.makeCOGHeader1Row(styles)
        val costOfGoodsHeaderRow = this.makeCOGHeaderRow(styles = styles,
                                                        biDate = beginningInventory.effectiveDate,
                                                        dtEventCount = dtEvents.size,
                                                        wEventCount = wEvents.size,
                                                        toEventCount = toEvents.size,
                                                        eiDate = endingInventory.effectiveDate)
        val dataRows = this.makeCOGDataRows(styles = styles, categoryGroups = categoryGroups, costOfGoodsLookups = costOfGoodsLookups)
        val rows = listOf(costOfGoodsHeaderRow1, costOfGoodsHeaderRow) + dataRows

        // These three ranges match the first header row's spans: columns 0–3 blank, 4–9 under
        // inventory movement, and 10–11 under consumption.
        val merges = listOf(
            MergeCell(0,0,0,3),
            MergeCell(0,4,0,9),
            MergeCell(0,10,0,11)
        )

        // Two fixed widths plus ten of 10.0 give twelve, one per column; SheetColumn indexes start
        // at 1.
        val colWidths = mutableListOf(15.0, 30.0).apply {
            repeat(10) {
                add(10.0)
            }
        }

        // Freezing two rows keeps both header rows in view while scrolling.
        val sheet = WorkSheet(
            R.string.report_data.resolveString(),
            rows,
            "rIdData",
            colWidths.mapIndexed { i, width -> SheetColumn(i + 1, false, width) },
            listOf(SheetPane.frozenHeaderPane(2)),
            merges)

        return WorkBook(listOf(sheet), styles.styleSheet)

    }
}
