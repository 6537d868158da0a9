/*
 * Builds a one-sheet workbook listing, per product, the quantities recorded by each event of one
 * inventory template in one store over a date range. create() loads the store and template, keeps
 * the in-range events sorted by date, narrows delivery events by invoice type where asked, and
 * throws when none remain. Each event becomes an InventoryItem keyed by product. These feed the
 * per-date quantity columns and the summed per-product items grouped by category. Title, header,
 * data and total rows share one column layout: three descriptive columns, one per event, then
 * three trailing columns, or two for on-hand templates.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.InvoiceType
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.inventoryExport.xlsx.MergeCell
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.inventoryExport.xlsx.styles.CellStyle
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Inventory
import com.bridabex.inventoryapp.realm.pojos.InventoryEvent
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.DeliveryInvoiceFilter
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.utilities.DateHelper
import com.bridabex.inventoryapp.utils.exhaustive
import java.util.Date

/**
 * fromDate and toDate are inclusive bounds on event effective dates, deliveryInvoiceFilter is
 * applied only to delivery templates, and showCostValues false puts the n/a text in place of every
 * price and money total.
 */
class InventoryTemplateWorkBookCreator(
    private val storeId: Int,
    private val inventoryTemplateId: Int,
    private val deliveryInvoiceFilter: DeliveryInvoiceFilter,
    private val fromDate: Date,
    private val toDate: Date,
    private val showCostValues: Boolean
) {

    // create the product item rows
    private fun makeDataRows(
        styles: ReportStyles,
        categoryGroups: List<CategoryGroup>,
        inventoryItems: List<InventoryItem>
    ): List<SheetRow> {
        // Each row for a non-on-hand template holds 3 text cells, one quantity per event, the
        // summed quantity, then unit and extended price or two n/a cells, so 3 + events + 3 cells,
        // matching the header and colCount.
        val rows = mutableListOf<SheetRow>()

        // The stripe flag flips after every product row and every subtotal row, so alternation
        // carries on across category groups instead of restarting.
        var isAltRow = true
        for (group in categoryGroups) {
            for (productItem in group.items) {
                val product = productItem.product

                val row = SheetRow()
                val rowStyle = styles.rowStyles(isAltRow)
                isAltRow = !isAltRow

                // A product without a category gets an empty category cell rather than failing.
                row.appendString(product.category?.name ?: "", style = rowStyle.textStyle)
                row.appendString(product.name, style = rowStyle.textStyle)
                row.appendString(product.distCenterProductId(), style = rowStyle.textStyle)

                for (invItem in inventoryItems) {
                    // A product the event did not record shows 0.0 for that date, so a product
                    // recorded 2 then absent gives cells 2 and 0.
                    val caseTotal = invItem.itemLookup[product]?.caseTotal ?: 0.0
                    row.appendNumber(
                        NumberFormat.stringWithQuantity(caseTotal),
                        caseTotal,
                        rowStyle.amountStyle
                    )
                }

                // This cell holds the quantity that makeTotalProductItems summed over all events,
                // e.g. 2 + 3 = 5 for two events.
                row.appendNumber(
                    NumberFormat.stringWithQuantity(productItem.caseTotal),
                    productItem.caseTotal,
                    rowStyle.amountStyle
                )

                if (showCostValues) {

                    // netPrice is the price from the latest event that recorded the product,
                    // because makeTotalProductItems overwrites it event by event in date order.
                    row.appendNumber(
                        NumberFormat.stringWithQuantity(productItem.netPrice),
                        productItem.netPrice,
                        rowStyle.priceStyle
                    )

                    row.appendNumber(
                        NumberFormat.stringWithQuantity(productItem.extendedPrice),
                        productItem.extendedPrice,
                        rowStyle.priceStyle
                    )

                } else {

                    // Two n/a cells keep the row as wide as when costs are shown.
                    row.appendString(resolveString(R.string.n_a), style = rowStyle.textStyle)
                    row.appendString(resolveString(R.string.n_a), style = rowStyle.textStyle)
                }

                rows.add(row)
            }

            // The grand total below folds the same group.totalExtendedPrice() values, so it equals
            // the sum of the subtotals shown; with no groups it is just a 0.0 total row.
            val totalRowStyle = styles.totalRowStyles(isAltRow)
            isAltRow = !isAltRow

            rows.add(
                totalRow(
                    totalRowStyle,
                    resolveString(R.string.subtotal),
                    group.totalExtendedPrice(),
                    inventoryItems,
                    false
                )
            )
        }

        rows.add(
            totalRow(
                styles.totalRowStyles(isAltRow),
                resolveString(R.string.total),
                categoryGroups.fold(0.0) { total, group -> total + group.totalExtendedPrice() },
                inventoryItems,
                false
            )
        )

        return rows
    }

    // Create a filtered set of delivery inventories using the delivery invoice type filter.
    private fun makeDeliveryInventorySet(
        store: Store,
        inventoryTemplate: InventoryTemplate,
        filter: DeliveryInvoiceFilter
    ): Set<Inventory> {

        // Candidates are the store's delivery inventories assigned to this template; the invoice
        // filter below then narrows them.
        var deliveries = store.inventories
            .filter {
                it.inventoryType() == InventoryType.Delivery &&
                        it.assignedTemplate() == inventoryTemplate
            }

        deliveries = deliveries.filter {
            // A missing invoice gives a null type, which under InvoiceASN falls to the else
            // branch.
            val invoiceType: InvoiceType? = it.invoice?.getType()

            when (filter) {

                // InvoiceASN keeps feed and ASN-from-order invoices and drops transfer-ins. It
                // keeps any other or absent invoice type only when the inventory has a non-empty
                // invoice number.
                DeliveryInvoiceFilter.InvoiceASN -> {

                    when (invoiceType) {
                        InvoiceType.InvoiceFromFeed, InvoiceType.ASNFromOrder -> true
                        InvoiceType.TransferInFromInventory -> false
                        else -> it.invoiceNumber.isNullOrEmpty().not()
                    }.exhaustive
                }

                // Only inventories whose invoice type is TransferInFromInventory pass; a null
                // invoice is excluded.
                DeliveryInvoiceFilter.TransferIn -> {

                    (invoiceType == InvoiceType.TransferInFromInventory).exhaustive
                }

                // create() calls this only for filters other than All, so this branch just
                // completes the when.
                DeliveryInvoiceFilter.All -> {
                    true
                }
            }.exhaustive
        }

        return deliveries.toSet()
    }

    private fun makeHeaderRow(
        styles: ReportStyles,
        inventoryItems: List<InventoryItem>,
        isOnHandTemplate: Boolean
    ): SheetRow {

        // Headings line up one for one with the data rows, with one formatted effective date per
        // event in the same sorted order as the quantity columns.
        val row = SheetRow()

        val headerRowStyle = styles.headerStyle
        row.appendString(resolveString(R.string.category), style = headerRowStyle)
        row.appendString(resolveString(R.string.name), style = headerRowStyle)
        row.appendString(resolveString(R.string.dc_product_id), style = headerRowStyle)

        inventoryItems.forEach { invEvent ->
            row.appendString(
                DateHelper.stringFromDate(invEvent.invEvent.effectiveDate),
                style = headerRowStyle
            )
        }

        // On-hand reports have no case-quantity column, which is why their extraColumns is 2
        // instead of 3.
        if (!isOnHandTemplate) {
            row.appendString(resolveString(R.string.case_quantity), style = headerRowStyle)
        }
        row.appendString(resolveString(R.string.unit_price), style = headerRowStyle)
        row.appendString(resolveString(R.string.extended_price), style = headerRowStyle)

        return row
    }

    private fun makeInventoryItems(effectiveEvents: List<InventoryEvent>): List<InventoryItem> {

        // One InventoryItem per event, in effectiveEvents order, so list position matches the date
        // columns.
        val inventoryItems = ArrayList<InventoryItem>(effectiveEvents.size)

        for (invEvent in effectiveEvents) {
            val itemLookup = HashMap<Product, ProductItem>()

            // Product items without a product are skipped; if an event lists the same product
            // twice, the later item replaces the earlier one rather than being added to it.
            for (item in invEvent.productItems().filter { it.product != null }) {
                val product = item.product!!
                itemLookup[product] = ProductItem(
                    product = product,
                    caseTotal = item.quantity,
                    netPrice = item.price
                )
            }

            inventoryItems += InventoryItem(invEvent, itemLookup)
        }

        return inventoryItems
    }

    private fun makeOnHandDataRows(
        styles: ReportStyles,
        categoryGroups: List<CategoryGroup>,
        inventoryItems: List<InventoryItem>
    ): List<SheetRow> {
        // Each on-hand row holds 3 text cells, one quantity per event and two price cells, 3 +
        // events + 2 in all, with no summed-quantity column.
        val rows = mutableListOf<SheetRow>()

        var rowTotal = 0.0
        var isAltRow = true

        for (group in categoryGroups) {
            // total collects this group's subtotal, and rowTotal collects the grand total, both
            // from the price values placed in these rows rather than from CategoryGroup.
            var total = 0.0

            for (productItem in group.items) {
                val product = productItem.product

                val row = SheetRow()
                val rowStyle = styles.rowStyles(isAltRow)
                isAltRow = !isAltRow

                row.appendString(product.category?.name ?: "", style = rowStyle.textStyle)
                row.appendString(product.name, style = rowStyle.textStyle)
                row.appendString(product.distCenterProductId(), style = rowStyle.textStyle)

                // After the loop invItem holds the lookup from the last, latest-dated event, so
                // the price cells and the subtotal reflect only that event. A product recorded on
                // the first date but absent on the last gets blank price cells and adds nothing to
                // the totals.
                var invItem: ProductItem? = null
                for (item in inventoryItems) {
                    invItem = item.itemLookup[product]
                    val caseTotal = invItem?.caseTotal ?: 0.0

                    row.appendNumber(
                        NumberFormat.stringWithQuantity(caseTotal),
                        caseTotal,
                        rowStyle.amountStyle
                    )
                }

                if (invItem != null) {
                    total += invItem.extendedPrice

                    if (showCostValues) {

                        row.appendNumber(
                            NumberFormat.stringWithQuantity(invItem.netPrice),
                            invItem.netPrice,
                            rowStyle.priceStyle
                        )

                        row.appendNumber(
                            NumberFormat.stringWithQuantity(invItem.extendedPrice),
                            invItem.extendedPrice,
                            rowStyle.priceStyle
                        )

                    } else {
                        row.appendString(resolveString(R.string.n_a), style = rowStyle.textStyle)
                        row.appendString(resolveString(R.string.n_a), style = rowStyle.textStyle)
                    }

                } else {
                    // Blank cells keep the row as wide as a priced row.
                    row.appendString("", style = rowStyle.textStyle)
                    row.appendString("", style = rowStyle.textStyle)
                }

                rows.add(row)
            }

            val totalRowStyle = styles.totalRowStyles(isAltRow)
            isAltRow = !isAltRow

            rows.add(
                totalRow(
                    totalRowStyle,
                    resolveString(R.string.subtotal),
                    total,
                    inventoryItems,
                    true
                )
            )
            rowTotal += total
        }

        rows.add(
            totalRow(
                styles.totalRowStyles(isAltRow),
                resolveString(R.string.total),
                rowTotal,
                inventoryItems,
                true
            )
        )

        return rows
    }

    private fun makeTitleRow(
        titleRowStyle: CellStyle,
        title: String,
        colCount: Int
    ): SheetRow {
        // The title takes the first cell and colCount - 1 styled blanks fill the rest, so the
        // merged title range set up in create() is styled across its width; a colCount of 1 gives
        // just the title cell.
        val row = SheetRow()
        row.appendString(title, style = titleRowStyle)

        for (i in 1 until colCount) {
            row.appendString("", style = titleRowStyle)
        }

        return row
    }

    private fun makeTotalProductItems(inventoryItems: List<InventoryItem>): List<ProductItem> {

        // tally up all case quantities for each product
        // and create list of just the total productItems
        val totals = HashMap<Product, ProductItem>()

        // Events are walked in date order. A product recorded with 2 cases at price 5 and then 3
        // cases at price 6 ends with caseTotal 5 and netPrice 6.
        for (invEvent in inventoryItems) {

            for ((product, prodItem) in invEvent.itemLookup) {

                val item = totals[product]

                if (item != null) {
                    item.caseTotal += prodItem.caseTotal
                    item.netPrice = prodItem.netPrice
                } else {
                    // A fresh ProductItem is made on first sight, so the += above changes only the
                    // total and never the per-event item kept in itemLookup.
                    totals[product] = ProductItem(
                        product = product,
                        caseTotal = prodItem.caseTotal,
                        netPrice = prodItem.netPrice
                    )
                }
            }
        }

        // The list comes out in HashMap order and carries no ordering of its own.
        return ArrayList(totals.values)
    }

    private fun totalRow(
        rowStyles: ReportStyles.TotalRowStyles,
        title: String,
        total: Double,
        inventoryItems: List<InventoryItem>,
        isOnHandTemplate: Boolean
    ): SheetRow {

        // Cells sit under the data columns: the title under category, and blanks under name,
        // product id and each event date. A blank goes under the summed quantity for non-on-hand
        // reports and one under unit price, leaving the money total under extended price.
        val totalRow = SheetRow()
        totalRow.appendString(title, style = rowStyles.textStyle)
        totalRow.appendString("", style = rowStyles.textStyle)
        totalRow.appendString("", style = rowStyles.textStyle)

        inventoryItems.forEach { invEvent ->
            totalRow.appendString("", style = rowStyles.textStyle)
        }

        if (!isOnHandTemplate) {
            totalRow.appendNumber("", null, rowStyles.textStyle)
        }
        totalRow.appendNumber("", null, rowStyles.textStyle)

        // With costs hidden the total becomes n/a, matching the hidden price cells above it.
        if (showCostValues) {
            totalRow.appendNumber(
                NumberFormat.stringWithQuantity(total),
                total,
                rowStyles.priceStyle
            )
        } else {
            totalRow.appendString(resolveString(R.string.n_a), style = rowStyles.textStyle)
        }

        return totalRow
    }

    fun create(): WorkBook {

        val store = RealmService.getInstance().find("id", storeId, Store::class.java)
        val inventoryTemplate = RealmService.getInstance().find(
            "id", inventoryTemplateId, InventoryTemplate::class.java
        )
        // Events are kept when they belong to this template and their effective date lies in
        // fromDate..toDate, inclusive at both ends. They are then sorted oldest first, so every
        // later step sees them in date order.
        val eventsDateRange = store.inventoryEvents
            .filter { it.templateKey == inventoryTemplate.key && it.effectiveDate in fromDate..toDate }
            .sortedWith(EffectiveDateComparator)

        val filteredEvents: List<InventoryEvent> =
            if (inventoryTemplate.inventoryType() == InventoryType.Delivery &&
                deliveryInvoiceFilter != DeliveryInvoiceFilter.All
            ) {

                // Delivery events link to their inventories through referenceKey; each filtered
                // inventory must have a key, since the !! throws otherwise.
                val filteredInventory =
                    makeDeliveryInventorySet(store, inventoryTemplate, deliveryInvoiceFilter)

                val filteredKeys = filteredInventory.map { it.key!! }

                // Filtering keeps the date order of eventsDateRange.
                eventsDateRange.filter { filteredKeys.contains(it.referenceKey) }

            } else {

                eventsDateRange
            }

        // Stopping here lets every later step rely on at least one event column.
        if (filteredEvents.isEmpty()) {
            throw InventoryReportError.NoInventoriesInRange.INSTANCE
        }

        val isOnHandTemplate = inventoryTemplate.inventoryType() == InventoryType.OnHand

        // column count increases depending on if this is a receiving type inventoryTemplate or not
        val extraColumns = if (isOnHandTemplate) 2 else 3

        val inventoryItems = makeInventoryItems(filteredEvents)
        // Category groups are built from the summed items, which hold one entry per product across
        // all events.
        val categoryGroups = WorkBookCreatorHelper.INSTANCE.makeCategoryGroups(makeTotalProductItems(inventoryItems))
        val styles = ReportStyles()
        // For example, three events on an on-hand template give 3 + 3 + 2 = 8 columns.
        val colCount = 3 + inventoryItems.size + extraColumns

        val titleRow = makeTitleRow(
            styles.headerAltStyle, inventoryTemplate.name, colCount
        )

        val headerRow = makeHeaderRow(styles, inventoryItems, isOnHandTemplate)

        val dataRows: List<SheetRow> =
            if (isOnHandTemplate) {

                makeOnHandDataRows(styles, categoryGroups, inventoryItems)

            } else {

                makeDataRows(styles, categoryGroups, inventoryItems)
            }

        // Widths are 15, 30 and 15 for category, name and product id, 10 for each event date, and
        // 15 for each trailing column. index is 1-based.
        val columns = mutableListOf(15.0, 30.0, 15.0).also { list ->
            repeat(inventoryItems.size) { list += 10.0 }
            // Two events on a non-on-hand template give widths 15, 30, 15, 10, 10, 15, 15, 15,
            // matching a colCount of 8.
            repeat(extraColumns) { list += 15.0 }
        }.mapIndexed { index, width ->

            SheetColumn(
                index = index + 1,
                width = width
            )
        }

        // The title row is row 0, merged from column 0 to the last column. frozenHeaderPane gets
        // 2, the count of rows placed ahead of the data rows.
        val workSheet = WorkSheet(
            name = resolveString(R.string.report_data),
            rows = listOf(titleRow, headerRow) + dataRows,
            rId = "rIdData",
            columns = columns,
            panes = listOf(SheetPane.frozenHeaderPane(2)),
            mergeCells = listOf(
                MergeCell(
                    fromRow = 0,
                    fromCol = 0,
                    toCol = columns.size - 1
                )
            )
        )

        return WorkBook(
            sheets = listOf(workSheet),
            styleSheet = styles.styleSheet
        )
    }
}
