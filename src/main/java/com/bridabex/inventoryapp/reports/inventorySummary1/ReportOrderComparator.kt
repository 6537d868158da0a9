package com.bridabex.inventoryapp.reports.inventorySummary1

/**
 * Orders product summaries by the product's report order, then by product key
 */
object ReportOrderComparator : Comparator<InventorySummaryNew.ProductSummary> {

    override fun compare(a: InventorySummaryNew.ProductSummary, b: InventorySummaryNew.ProductSummary): Int {
        val aOrder = a.product.reportOrder
        val bOrder = b.product.reportOrder
        // Equal report orders fall back to the product key, so summaries sharing an order still
        // sort deterministically.
        if (aOrder == bOrder) return a.product.key.compareTo(b.product.key)
        else return aOrder.compareTo(bOrder)
    }
}
