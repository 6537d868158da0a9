/*
 * Builds a one-sheet spreadsheet workbook of a store's confirmed past orders between two dates,
 * with one row per product and one column block per order date. create() calls
 * createOrdersWorkBook, which first gathers per-product history through
 * createOrderingReportLookups, then builds the three header rows and the data rows, and finally
 * sets column widths and merged header ranges. Each date block holds optional on-hand and
 * suggested columns, then ordered quantity, unit price and extended price, so every row builder
 * must append exactly that many cells per date for the columns to line up. With category sorting
 * on, products are grouped under category names and each group ends in a subtotal row.
 */
package com.bridabex.inventoryapp.reports.daterange

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.HistoryItemsManager
import com.bridabex.inventoryapp.database.manager.confirmationStatusForOrder
import com.bridabex.inventoryapp.database.manager.pastOrders
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.timeIntervalSince
import com.bridabex.inventoryapp.inventoryExport.xlsx.MergeCell
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetColumn
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetPane
import com.bridabex.inventoryapp.inventoryExport.xlsx.SheetRow
import com.bridabex.inventoryapp.inventoryExport.xlsx.WorkSheet
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.Order
import com.bridabex.inventoryapp.realm.pojos.Product
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.ReportStyles
import com.bridabex.inventoryapp.utilities.Gadgets
import java.util.Date

/**
 * The two include flags widen every date block from three to up to five columns, and every row
 * builder reads them, so they fix the sheet's layout for the whole build; the sort flag both
 * groups rows by category and switches subtotal rows on.
 */
class OrdersWorkBookCreator(
    val storeId: Int,
    val fromDate: Date,
    val toDate: Date,
    val ordersReportSortByCategory: Boolean,
    val ordersReportIncludeOnHandQty: Boolean,
    val ordersReportIncludeSuggestiveQty: Boolean) {

    /**
     * Pairs a product with its history entries, which createOrderingReportLookups appends in
     * ascending date order with at most one entry per date, so a firstOrNull search by date finds
     * that single entry.
     */
    data class OrderItem(val product: Product, val orderItems: List<OrderHistoryItem>)
    /**
     * One product's figures on one order date; extendedPrice is computed as orderedQty times
     * netPrice, and isSuggestive decides whether the on-hand and suggested cells are filled.
     */
    data class OrderHistoryItem(
        val orderDate: Date,
        val onHandQty: Double,
        val suggestedQty: Double,
        val orderedQty: Double,
        val netPrice: Double,
        val extendedPrice: Double,
        val isSuggestive: Boolean
    )

    /**
     * Result of the lookup pass: sortedDates holds each distinct date that produced at least one
     * kept entry, ascending, and orderItems holds only products with at least one kept entry.
     */
    data class OrderingReportLookups(
        val sortedDates: List<Date>,
        val orderItems: Map<Product, OrderItem>
    ) {
        /**
         * Returns the groups the data rows are written in, one per distinct category name when
         * grouping is on, or a single group holding every product when it is off. The final
         * case-insensitive sort by name fixes the order, since sorted() on the names is
         * case-sensitive; for example names b, A and a become A, a, b, the stable sort keeping A
         * before a.
         */
        fun sortedCategoryItems(shouldSortByCategory: Boolean): List<CategoryItem> {
            return mutableListOf<CategoryItem>().apply {
                // The localized none label is both the key for products without a category and the
                // single group's name when grouping is off.
                val none = resolveString(R.string.none)

                val categoryNames: List<String> = orderItems.keys.map {
                    it.category?.name ?: none
                }.sorted().distinct()

                if (shouldSortByCategory) {
                    for (categoryName in categoryNames) {
                        // Filters by the same name-or-none key used to build categoryNames, so
                        // each product lands in exactly one group.
                        val categoryOrderItems: Map<Product, OrderItem> = orderItems.filter {
                            val category = it.key.category
                            (category?.name ?: none) == categoryName
                        }
                        add(CategoryItem(categoryName, categoryOrderItems))
                    }
                } else {
                    add(CategoryItem(none, orderItems))
                }
            }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        }
    }

    data class CategoryItem(
        val name: String,
        val orderItemLookup: Map<Product, OrderItem>
    ) {
        /**
         * Sums, for each given date, the extended price of each product's entry on that date;
         * products without an entry that day add nothing. A sum not above zero is stored as null,
         * which makePerCategoryTotalRow treats as a date with nothing to show. For example entries
         * of 12.5 and 7.5 on one date give 20.0, while a date with no entries gives null.
         */
        fun dateTotalExtendedPriceLookup(dates: List<Date>): Map<Date, Double?> {
            val rv = HashMap<Date, Double?>()

            val sortedProducts = orderItemLookup.keys.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            for (orderDate in dates) {
                var dateTotalPrice = 0.0

                for (product in sortedProducts) {
                    orderItemLookup[product]?.let {
                        it.orderItems.firstOrNull { orderItem -> orderItem.orderDate == orderDate }
                            ?.let { found ->
                                dateTotalPrice += found.extendedPrice
                            }
                    }
                }

                rv[orderDate] = dateTotalPrice.takeIf { it > 0 }
            }

            return rv
        }

        /**
         * Same walk as dateTotalExtendedPriceLookup, summing onHandQty instead; a total of zero
         * maps to null and is later written as a blank cell.
         */
        fun dateTotalOnHandLookup(dates: List<Date>): Map<Date, Double?> {
            val rv = HashMap<Date, Double?>()

            val sortedProducts = orderItemLookup.keys.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            for (orderDate in dates) {
                var dateTotalOnHand = 0.0

                for (product in sortedProducts) {
                    orderItemLookup[product]?.let {
                        it.orderItems.firstOrNull { orderItem -> orderItem.orderDate == orderDate }
                            ?.let { found ->
                                dateTotalOnHand += found.onHandQty
                            }
                    }
                }

                rv[orderDate] = dateTotalOnHand.takeIf { it > 0 }
            }

            return rv
        }

        /**
         * Same walk as dateTotalExtendedPriceLookup, summing orderedQty; a zero total maps to
         * null.
         */
        fun dateTotalOrderedLookup(dates: List<Date>): Map<Date, Double?> {
            val rv = HashMap<Date, Double?>()

            val sortedProducts = orderItemLookup.keys.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            for (orderDate in dates) {
                var dateTotalOrdered = 0.0

                for (product in sortedProducts) {
                    orderItemLookup[product]?.let {
                        it.orderItems.firstOrNull { orderItem -> orderItem.orderDate == orderDate }
                            ?.let { found ->
                                dateTotalOrdered += found.orderedQty
                            }
                    }
                }

                rv[orderDate] = dateTotalOrdered.takeIf { it > 0 }
            }

            return rv
        }

        /**
         * Same walk as dateTotalExtendedPriceLookup, summing suggestedQty; a zero total maps to
         * null.
         */
        fun dateTotalSuggestedLookup(dates: List<Date>): Map<Date, Double?> {
            val rv = HashMap<Date, Double?>()

            val sortedProducts = orderItemLookup.keys.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            for (orderDate in dates) {
                var dateTotalSuggested = 0.0

                for (product in sortedProducts) {
                    orderItemLookup[product]?.let {
                        it.orderItems.firstOrNull { orderItem -> orderItem.orderDate == orderDate }
                            ?.let { found ->
                                dateTotalSuggested += found.suggestedQty
                            }
                    }
                }

                rv[orderDate] = dateTotalSuggested.takeIf { it > 0 }
            }

            return rv
        }
    }


    /**
     * Collects each store product's order history for the orders pastOrders returns for toDate and
     * the week count. Only orders that are partly or fully confirmed and have a submit date are
     * kept; their items are grouped by order date and product key by HistoryItemsManager, then
     * walked product by product in ascending date order.
     */
    private fun createOrderingReportLookups(weeksFromNow: Long): OrderingReportLookups {
        val store: Store = RealmService.getInstance().find("id", storeId, Store::class.java)

        // Find past orders (relevant to the selected filters)
        var pastOrders: List<Order>? = pastOrders(store, toDate, weeksFromNow.toDouble())
        // An order whose confirmation status is null fails the == true test and is dropped, as is
        // one without a submit date.
        pastOrders =
            pastOrders?.filter {
                confirmationStatusForOrder(it)?.isPartOrFullyConfirmed() == true &&
                        it.submitDate != null
            }

        val byLookup = HashMap<Product, OrderItem>()

        // Maps each order date to that date's items keyed by product key; a product absent on a
        // date yields null below and is skipped.
        val historyItemsDateLookup = HistoryItemsManager.orderHistoryProductLookupWithOrders(pastOrders)

        val orderDates: MutableList<Date> = mutableListOf()
        // Iterates the store's products rather than the order items, so only items whose key
        // matches a store product reach the report.
        for (product in store.products) {
            val orderHistoryItems = mutableListOf<OrderHistoryItem>()
            for (orderDate in historyItemsDateLookup.keys.sorted()) {
                val todayItems = historyItemsDateLookup[orderDate]
                val orderItem = todayItems?.get(product.key)
                if (orderItem != null) {
                    // The owning order is fetched only to read isSuggestiveOrder, which decides
                    // whether the on-hand and suggested cells are shown.
                    val order =
                        RealmService.getInstance().find("id", orderItem.orderItem.orderId, Order::class.java)
                    val netPrice = orderItem.orderItem.netPrice
                    val quantity = orderItem.totalQuantity
                    // For example a total quantity of 4 at a net price of 2.5 gives an extended
                    // price of 10.0.
                    val extendedPrice = quantity * netPrice
                    val onHandQty = orderItem.orderItem.onHandQuantity
                    val suggestedQuantity = orderItem.orderItem.suggestedQuantity
                    // An item with zero ordered, on-hand and suggested quantity is dropped, and
                    // its date is recorded only if another product has a kept item that day.
                    if (quantity > 0 || onHandQty > 0 || suggestedQuantity > 0) {
                        val isSuggestive = order.isSuggestiveOrder()
                        val historyItem = OrderHistoryItem(
                            orderDate = orderDate,
                            onHandQty = onHandQty,
                            suggestedQty = suggestedQuantity,
                            orderedQty = quantity,
                            netPrice = netPrice,
                            extendedPrice = extendedPrice,
                            isSuggestive = isSuggestive
                        )
                        // orderDates only gets dates that produced a kept item, so a date where
                        // every item was dropped gets no column block.
                        if (orderDate !in orderDates) {
                            orderDates.add(orderDate)
                        }
                        orderHistoryItems.add(historyItem)
                    }
                }
            }
            // Products with no kept entries are left out of the lookup and so get no row.
            if (orderHistoryItems.isNotEmpty()) {
                byLookup[product] = OrderItem(product, orderHistoryItems)
            }
        }
        // Sorted here because products add dates in store product order; a later product can add
        // an earlier date.
        val sortedDates = orderDates.sortedBy { it }
        return OrderingReportLookups(sortedDates, byLookup)
    }

    /**
     * Assembles the sheet: row 0 is the merged Orders title, row 1 the merged date labels, row 2
     * the column names, then the product and subtotal rows.
     */
    private fun createOrdersWorkBook(): WorkBook {
        // Truncates the span to whole weeks by dividing by 7 * 86400 seconds: 20 days give 1728000
        // / 604800, about 2.86, so 2.
        val weeksFromNow = (toDate.timeIntervalSince(fromDate) / (7 * 86400)).toLong()

        val lookups = createOrderingReportLookups(weeksFromNow)

        // Throwing here stops an empty range from producing a sheet with no date blocks.
        if (lookups.sortedDates.isEmpty()) {
            throw InventoryReportError.noOrdersInRange.INSTANCE
        }

        val styles = ReportStyles()

        // Row 0 has 3 + dates × block width cells, and its size drives the column widths and
        // merges below.
        val headersRow = makeOrdersHeaderRow(styles, lookups.sortedDates.size)
        val datesRow = makeOrderDatesHeaderRow(styles, lookups.sortedDates)
        val rows = makeOrderItemsDataRows(lookups, lookups.sortedDates, styles)


        val headerRowCount = 3
        val firstColWidth = 15.0
        val secondColWidth = 30.0
        val thirdColWidth = 10.0
        val otherColWidth = 8.0

        // The first three widths cover category, name and DC product ID; the loop then appends
        // cells.size - 1 further widths of 8.0.
        val widthArray = mutableListOf(firstColWidth, secondColWidth, thirdColWidth)
        for (i in 0 until headersRow.cells.size - 1) {
            widthArray.add(otherColWidth)
        }

        val mergeCells = mutableListOf<MergeCell>()
        // Row 0's title spans every header column; in row 1 the three blank cells above the
        // product columns merge into one.
        mergeCells.add(MergeCell(fromRow = 0, fromCol = 0, toCol = headersRow.cells.size - 1))
        mergeCells.add(MergeCell(fromRow = 1, fromCol = 0, toCol = headerRowCount - 1))

        // offset is the block width minus one, so i + offset is a block's last column. With both
        // optional columns, offset is 4 and blocks merge 3..7, 8..12 and so on.
        var offset = 2
        if (ordersReportIncludeOnHandQty) { offset += 1 }
        if (ordersReportIncludeSuggestiveQty) { offset += 1 }
        var index = 3
        // index always holds the first column of the next date block; the loop walks row 0's cells
        // only to reach every block start.
        for ((i, _) in headersRow.cells.withIndex()) { // merge the header cells of each order date
            if (i == index) {
                // toCol gets the last column index of the range, the same as the two merges
                // above (row 0 ends at cells.size - 1 and the blank corner ends at 2). With no
                // optional columns, offset is 2 and each date block is 3 wide, so the dates merge
                // 3..5, 6..8 and so on.
                mergeCells.add(MergeCell(
                    fromRow = 1, fromCol = i, toCol = i + offset
                ))
                index = i + offset + 1
            }
        }

        // Rows go title, dates, column names, then data; frozenHeaderPane gets 3, the same count
        // as headerRowCount, and SheetColumn indexes start at 1.
        return WorkBook(
            sheets = listOf(
                WorkSheet(
                    name = "Report Data",
                    rows = listOf(headersRow, datesRow) + rows.first + rows.second,
                    rId = "rIdData",
                    columns = widthArray.mapIndexed { index, width ->
                        SheetColumn(index + 1, width = width)
                    },
                    panes = listOf(SheetPane.frozenHeaderPane(3)),
                    mergeCells = mergeCells
                )
            ),
            styleSheet = styles.styleSheet
        )
    }

    /**
     * Builds row 0: the localized Orders title, two blanks, then one blank per data column across
     * all date blocks, all in the alt header style so the merged title covers them. orderRowOffset
     * is the block width, 3, 4 or 5; for example 2 dates with on-hand only give 2 × 4 = 8 blanks
     * and 11 cells.
     */
    private fun makeOrdersHeaderRow(styles: ReportStyles, countOrderDates: Int): SheetRow {
        // if includeOnHand init 4 else 3
        var orderRowOffset = 3
        if (ordersReportIncludeOnHandQty) {
            orderRowOffset += 1
        }
        if (ordersReportIncludeSuggestiveQty) {
            orderRowOffset += 1
        }
        val totalCels = countOrderDates * orderRowOffset
        val headerRow = SheetRow()
        headerRow.appendString(resolveString(R.string.orders), style = styles.headerAltStyle)
        headerRow.appendString("", style = styles.headerAltStyle)
        headerRow.appendString("", style = styles.headerAltStyle)
        for (i in 0..totalCels - 1) { // for merge cells
            headerRow.appendString("", style = styles.headerAltStyle)
        }
        return headerRow
    }

    /**
     * Builds row 1: three blank cells over the product columns, then for each date its formatted
     * label followed by blanks so each date fills one block width, matching the merges made in
     * createOrdersWorkBook.
     */
    private fun makeOrderDatesHeaderRow(styles: ReportStyles, sortedDates: List<Date>): SheetRow {
        val sortedDatesRow = SheetRow()
        val headerStyle = styles.headerStyle
        val headerAltStyle = styles.headerAltStyle

        sortedDatesRow.appendString("", style = headerStyle)
        sortedDatesRow.appendString("", style = headerAltStyle)
        sortedDatesRow.appendString("", style = headerStyle)

        for ((i, date) in sortedDates.sortedBy { it }.withIndex()) {
            // i counts dates from 0, so date labels alternate starting with the alt header style.
            val cellStyle = if (i % 2 == 0) headerAltStyle else headerStyle
            val cellStringValue = Gadgets.sharedGadgets().standardDateFormatter(date)
            sortedDatesRow.appendString(cellStringValue, style = cellStyle)

            // Create empty cells so the date can be merged across them
            if (ordersReportIncludeOnHandQty) {
                sortedDatesRow.appendString("", style = headerStyle)
            }
            if (ordersReportIncludeSuggestiveQty) {
                sortedDatesRow.appendString("", style = headerStyle)
            }
            // These two blanks plus the date cell account for the block's three fixed columns.
            sortedDatesRow.appendString("", style = headerStyle)
            sortedDatesRow.appendString("", style = headerStyle)
        }

        return sortedDatesRow
    }

    /**
     * Builds row 2 with the three product column titles and, per date, titles in the same order
     * makeRowDataPerOrder fills the cells.
     */
    private fun makeOrderItemsHeaderRow(styles: ReportStyles, sortedDates: List<Date>): SheetRow {
        val headersRow = SheetRow()
        val tallHeaderStyle = styles.tallHeaderStyle
        headersRow.appendString(resolveString(R.string.category), style = tallHeaderStyle)
        headersRow.appendString(resolveString(R.string.name), style = tallHeaderStyle)
        headersRow.appendString(resolveString(R.string.dc_product_id), style = tallHeaderStyle)
        for (sortedDate in sortedDates) {
            val tallHeaderStyle = styles.tallHeaderStyle
            if (ordersReportIncludeOnHandQty) {
                headersRow.appendString("OnHand Qty", style = tallHeaderStyle)
            }
            if (ordersReportIncludeSuggestiveQty) {
                headersRow.appendString("Suggested Qty", style = tallHeaderStyle)
            }
            headersRow.appendString("Ordered Qty", style = tallHeaderStyle)
            headersRow.appendString("Unit Price", style = tallHeaderStyle)
            headersRow.appendString("Extented Price", style = tallHeaderStyle)
        }
        return headersRow
    }

    /**
     * Returns the column title row as first and the product and subtotal rows as second. Products
     * are ordered case-insensitively by name within each group, and zebra flips after each product
     * row and each subtotal row so stripes alternate across the whole sheet.
     */
    private fun makeOrderItemsDataRows(
        lookups: OrderingReportLookups,
        sortedDates: List<Date>,
        styles: ReportStyles
    ): Pair<SheetRow, List<SheetRow>> {
        val dataRows = mutableListOf<SheetRow>()

        val headerRow = makeOrderItemsHeaderRow(styles, sortedDates)
        var zebra = true
        for (categoryItem in lookups.sortedCategoryItems(ordersReportSortByCategory)) {
            for (product in categoryItem.orderItemLookup.keys.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })) {
                val dataRow = SheetRow()
                // Styles are taken before zebra flips, and the !zebra passed below restores that
                // same value, so the name cell and the date cells share one stripe.
                val rowStyles = styles.rowStyles(zebra)
                zebra = !zebra
                val productItem = categoryItem.orderItemLookup[product]

                // The category and DC product ID columns use the plain text style rather than the
                // stripe style; a product with no category shows a blank here, not the none label.
                val categoryName: String = product.category?.name ?: ""
                dataRow.appendString(categoryName, style = styles.textStyle)

                // Product Name
                val productName = product.name
                dataRow.appendString(productName, style = rowStyles.textStyle)

                // DC product ID
                val dcProductId = product.distCenterProductId()
                dataRow.appendString(dcProductId, style = styles.textStyle)

                // Dates items
                for (orderDate in sortedDates) {
                    // A date with no entry for this product still gets a full block of blanks so
                    // later blocks stay aligned.
                    val orderItem = productItem?.orderItems?.firstOrNull { it.orderDate == orderDate }
                    orderItem?.let {
                        makeRowDataPerOrder(orderItem, dataRow, styles, !zebra)
                    }  ?: run {
                        makeEmptyRowDataPerOrder(dataRow, styles)
                    }
                }
                dataRows.add(dataRow)
            }

            // Subtotal rows are added only when grouping by category, one after each group's
            // products.
            if (ordersReportSortByCategory) {
                val totalRowStyles = styles.totalRowStyles(zebra)
                zebra = !zebra
                dataRows.add(makePerCategoryTotalRow(totalRowStyles, categoryItem, sortedDates))
            }

        }
        return Pair(headerRow, dataRows)
    }

    /**
     * Builds one group's subtotal row: the group name, the localized subtotal label and a blank,
     * then per date the sums from the CategoryItem lookups. Within a filled block the unit price
     * cell stays blank and only the extended total is written in the last column.
     */
    private fun makePerCategoryTotalRow(
        totalRowStyles: ReportStyles.TotalRowStyles,
        categoryItem: CategoryItem,
        sortedDates: List<Date>
    ): SheetRow {
        val dataRow = SheetRow()
        dataRow.appendString(categoryItem.name, style = totalRowStyles.textStyle)
        dataRow.appendString(resolveString(R.string.subtotal), style = totalRowStyles.textStyle)
        val dateTotalExtendedPriceLookup = categoryItem.dateTotalExtendedPriceLookup(sortedDates)
        val dateTotalSuggestedLookup = categoryItem.dateTotalSuggestedLookup(sortedDates)
        val dateTotalOnHandLookup = categoryItem.dateTotalOnHandLookup(sortedDates)
        val dateTotalOrderedLookup = categoryItem.dateTotalOrderedLookup(sortedDates)
        dataRow.appendString("", style = totalRowStyles.textStyle)
        for (orderDate in sortedDates) {
            val dateTotal = dateTotalExtendedPriceLookup[orderDate]
            // A null dateTotal, meaning the extended prices summed to zero or less, blanks the
            // whole block even when on-hand or suggested totals are above zero.
            if (dateTotal != null) {
                val dateTotalOnHandQty = dateTotalOnHandLookup[orderDate]
                if (ordersReportIncludeOnHandQty) {
                    dateTotalOnHandQty?.let {
                        dataRow.appendNumber(
                            NumberFormat.stringWithQuantity(it),
                            style = totalRowStyles.priceStyle
                        )
                    }  ?: run {
                        dataRow.appendString("", style = totalRowStyles.textStyle)
                    }
                }
                val dateTotalSuggestedQty = dateTotalSuggestedLookup[orderDate]
                if (ordersReportIncludeSuggestiveQty) {
                    dateTotalSuggestedQty?.let {
                        dataRow.appendNumber(
                            NumberFormat.stringWithQuantity(it),
                            style = totalRowStyles.priceStyle
                        )
                    }  ?: run {
                        dataRow.appendString("", style = totalRowStyles.textStyle)
                    }
                }
                val dateTotalOrderedQty = dateTotalOrderedLookup[orderDate]
                // An ordered total of zero arrives as null and is written as a blank cell, keeping
                // the block's width.
                dateTotalOrderedQty?.let {
                    dataRow.appendNumber(
                        NumberFormat.stringWithQuantity(it),
                        style = totalRowStyles.priceStyle
                    )
                }  ?: run {
                    dataRow.appendString("", style = totalRowStyles.textStyle)
                }
                dataRow.appendString("", style = totalRowStyles.textStyle)
                dataRow.appendNumber(
                    NumberFormat.stringWithQuantity(dateTotal),
                    style = totalRowStyles.priceStyle
                )
            } else {
                // Appends the same number of cells as the filled branch: one per optional column
                // plus three.
                if (ordersReportIncludeOnHandQty) {
                    dataRow.appendString("", style = totalRowStyles.textStyle)
                }
                if (ordersReportIncludeSuggestiveQty) {
                    dataRow.appendString("", style = totalRowStyles.textStyle)
                }
                dataRow.appendString("", style = totalRowStyles.textStyle)
                dataRow.appendString("", style = totalRowStyles.textStyle)
                dataRow.appendString("", style = totalRowStyles.textStyle)
            }
        }
        return dataRow
    }

    /**
     * Fills a date block with blank plain-text cells, one per optional column plus three, for a
     * product without an entry on that date.
     */
    private fun makeEmptyRowDataPerOrder(dataRow: SheetRow, styles: ReportStyles) {
        if (ordersReportIncludeOnHandQty) {
            dataRow.appendString("", style = styles.textStyle)
        }
        if (ordersReportIncludeSuggestiveQty) {
            dataRow.appendString("", style = styles.textStyle)
        }
        dataRow.appendString("", style = styles.textStyle)
        dataRow.appendString("", style = styles.textStyle)
        dataRow.appendString("", style = styles.textStyle)
    }

    /**
     * Fills one product's date block. On-hand and suggested figures are shown only for entries
     * from suggestive orders, other orders getting blanks there; ordered quantity, unit price and
     * extended price are always written.
     */
    private fun makeRowDataPerOrder(
        orderItem: OrderHistoryItem,
        dataRow: SheetRow,
        styles: ReportStyles,
        zebra: Boolean
    ) {
        val rowStyles = styles.rowStyles(zebra)
        if (ordersReportIncludeOnHandQty) {
            if (orderItem.isSuggestive) {
                dataRow.appendNumber(
                    NumberFormat.stringWithQuantity(orderItem.onHandQty),
                    style = rowStyles.amountStyle
                )
            } else {
                dataRow.appendString("", style = styles.textStyle)
            }
        }
        if (ordersReportIncludeSuggestiveQty) {
            if (orderItem.isSuggestive) {
                dataRow.appendNumber(
                    NumberFormat.stringWithQuantity(orderItem.suggestedQty),
                    style = rowStyles.amountStyle
                )
            } else {
                dataRow.appendString(
                    "",
                    style = rowStyles.textStyle
                )
            }
        }
        dataRow.appendNumber(
            NumberFormat.stringWithQuantity(orderItem.orderedQty),
            style = rowStyles.amountStyle
        )
        dataRow.appendNumber(
            NumberFormat.stringWithQuantity(orderItem.netPrice),
            style = rowStyles.priceStyle
        )
        dataRow.appendNumber(
            NumberFormat.stringWithQuantity(orderItem.extendedPrice),
            style = rowStyles.priceStyle
        )
    }

    /**
     * Public entry; it throws InventoryReportError.noOrdersInRange when no kept order item falls
     * in the range, and each call queries RealmService again and rebuilds the workbook.
     */
    fun create(): WorkBook {
        return createOrdersWorkBook()
    }
}
