/*
 * Sorts product summaries by ascending report order, then by product key when report orders tie.
 */
package com.bridabex.inventoryapp.reports.inventorySummary

class ReportOrderComparator : Comparator<ProductSummary> {

    /**
     * object2 is the left operand, so reportOrder 1 sorts before 3.
     */
    override fun compare(object2: ProductSummary, object1: ProductSummary) = if (object2.product.reportOrder == object1.product.reportOrder) object2.product.key.compareTo(object1.product.key) else object2.product.reportOrder.compareTo(object1.product.reportOrder)

    companion object {
        // One shared instance, which InventorySummary passes to its sort.
        val instance: ReportOrderComparator = ReportOrderComparator()
    }
}
